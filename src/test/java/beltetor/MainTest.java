/*
 * Tests Main end to end against the local status stub and an HSQL database. The class setup starts
 * the stub on port 18443, runs the schema script and writes WEBSERVICE rows for states 35 and 98.
 * Each test then captures Main's standard output and error through executa and compares them as
 * one string.
 */
package beltetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dao.HsqlDAOFactory;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import org.junit.BeforeClass;
import org.junit.Test;

public class MainTest {

    @BeforeClass
    public static void preparaBancoEServico() throws Exception {
        // The stub must be listening before state 35 is queried. Its main sets JVM-wide
        // javax.net.ssl properties, which do not affect BelteTorServico because it builds its own
        // SSLContext.
        nfe.StatusServicoNFe.main(new String[] {"18443"});
        String certs = System.getProperty("user.dir") + "/stubs/certs/";
        try (Connection conn = HsqlDAOFactory.createConnection()) {
            conn.createStatement().execute(new String(Files.readAllBytes(Paths.get("bd/nfeStatus.sql"))));
            // Deleting first lets the setup run again without a duplicate row for the same state.
            PreparedStatement apaga = conn.prepareStatement("DELETE FROM WEBSERVICE WHERE COD_ESTADO = ?");
            PreparedStatement insere = conn.prepareStatement("INSERT INTO WEBSERVICE VALUES (?, ?, ?, ?, ?)");
            // State 98 points to port 1, where nothing listens, so its query fails with a
            // connection error.
            for (String[] estado : new String[][] {{"35", "18443"}, {"98", "1"}}) {
                apaga.setString(1, estado[0]);
                apaga.execute();
                insere.setString(1, estado[0]);
                insere.setString(2, "https://localhost:" + estado[1] + "/ws/NFeStatusServico4");
                insere.setString(3, certs + "cliente.p12");
                insere.setString(4, "nfestatus");
                insere.setString(5, certs + "cacerts");
                insere.execute();
            }
        }
    }

    // Runs Main as the command line does: its standard output, "|", its standard error.
    private static String executa(String... args) {
        ByteArrayOutputStream saida = new ByteArrayOutputStream();
        ByteArrayOutputStream erro = new ByteArrayOutputStream();
        PrintStream out = System.out;
        PrintStream err = System.err;
        System.setOut(new PrintStream(saida));
        System.setErr(new PrintStream(erro));
        try {
            Main.main(args);
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        // A successful query for 35 gives "Servico em Operacao - tMed: 1|", with nothing after the
        // bar.
        return saida.toString().trim() + "|" + erro.toString().trim();
    }

    @Test
    public void consultaStatusDoEstado35() {
        // The stub rounds its average handling time up to whole seconds, so a request of a few
        // milliseconds reports 1.
        assertEquals("Servico em Operacao - tMed: 1|", executa("35"));
    }

    @Test
    public void semArgumentoPedeOCodigo() {
        assertEquals("|Informe o codigo do estado cadastrado no IBGE. Ex. 35 = Sao Paulo", executa());
    }

    @Test
    public void estadoNaoCadastrado() {
        assertEquals("|Estado nao cadastrado: 99", executa("99"));
    }

    @Test
    public void falhaNaConexaoVaiParaOErro() {
        String impresso = executa("98");
        assertTrue(impresso, impresso.startsWith("|Falha na consulta do estado 98: java.net.ConnectException"));
    }
}
