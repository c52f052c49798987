/*
 * Turns DBConnection's checked exceptions into a null return. A missing driver or SQL failure is
 * logged at SEVERE through java.util.logging rather than thrown.
 */
package dao;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class HsqlDAOFactory {

    public synchronized static Connection createConnection() {

        DBConnection dbConnection = new DBConnection();
        try {
            return dbConnection.getDatabaseConnection();
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(HsqlDAOFactory.class.getName()).log(Level.SEVERE, "Erro com a conenx\u00e3o.", ex);
        } catch (SQLException ex) {
            Logger.getLogger(HsqlDAOFactory.class.getName()).log(Level.SEVERE, "Erro com SQL.", ex);
        }
        // Reached only after one of the failures above is logged, so callers must null-check the
        // result.
        return null;

    }
}
