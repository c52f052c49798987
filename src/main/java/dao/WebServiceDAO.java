/*
 * Looks up one row of the WEBSERVICE table by state code and copies its columns into a
 * WebServiceDTO. Each call opens its own connection through HsqlDAOFactory. It shuts the database
 * down and closes the connection before returning.
 */
package dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class WebServiceDAO {

    /**
     * Static, so every lookup overwrites the connection stored by the previous one.
     */
    private static Connection conn = null;

    public static WebServiceDTO getDadosWS(String codigo_uf) {

        ResultSet rs = null;
        try {
            conn = HsqlDAOFactory.createConnection();
        } catch (Exception ex) {
            Logger.getLogger(WebServiceDAO.class.getName()).log(Level.SEVERE, "Erro com a conexao do banco.", ex);
        }
        String SQL = "SELECT * FROM WEBSERVICE WHERE COD_ESTADO = ?";
        PreparedStatement stm = null;
        WebServiceDTO wsDto = null;
        // A null connection skips the query entirely, so the method returns null.
        if (conn != null) {

            try {
                stm = conn.prepareStatement(SQL);
                stm.setString(1, codigo_uf);
                rs = stm.executeQuery();
                // Only the first matching row is read. With no match, wsDto stays null.
                if (rs.next()) {
                    wsDto = new WebServiceDTO();
                    wsDto.setCodigoDoEstado(rs.getString("COD_ESTADO"));
                    wsDto.setArquivoCacertsGeradoParaCadaEstado(rs.getString("URL_CACERTS"));
                    wsDto.setCaminhoDoCertificadoDoCliente(rs.getString("URL_CERT_CLI"));
                    wsDto.setSenhaDoCertificadoDoCliente(rs.getString("PASSW_CERT_CLI"));
                    wsDto.setUrl(rs.getString("URL_WEBSERVICE"));
                }

            } catch (SQLException ex) {
                Logger.getLogger(WebServiceDAO.class.getName()).log(Level.SEVERE, "Erro com SQL.", ex);
            } finally {
                if (rs != null) {
                    try {
                        rs.close();
                    } catch (Exception ex) {
                    }
                }
                if (stm != null) {
                    try {
                        stm.close();
                    } catch (Exception ex) {
                    }
                }
                if (conn != null) {
                    try {

                        // Issues HSQLDB's SHUTDOWN so the file database is written out and
                        // released before the connection closes.
                        conn.createStatement().execute("shutdown");
                        conn.close();
                       
                    } catch (Exception ex) {
                    }
                }
            }
        }

        // Null means no matching row, no connection or an SQL error, and callers treat all three
        // alike.
        return wsDto;
    }
}
