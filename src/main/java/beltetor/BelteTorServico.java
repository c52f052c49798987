/*
 * Sends an NF-e status query (consStatServ, xServ STATUS) for one state code as a SOAP 1.2 POST
 * over mutual TLS and prints the reply's xMotivo and tMed. consultaStatus builds the envelope,
 * then an SSLContext from two key stores loaded by carregaKeyStore: the client's PKCS12
 * certificate and a JKS trust store. It reads the response into a DOM and takes each field with
 * texto. Every exception is caught and reported on System.err, so a caller never sees one thrown.
 */
package beltetor;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class BelteTorServico {

    /**
     * Prints xMotivo and tMed of the state's status service, or on failure one line to System.err.
     */
    public static void consultaStatus(String codigoDoEstado, String url, String caminhoDoCertificadoDoCliente,
            String senhaDoCertificadoDoCliente, String arquivoCacertsGeradoParaCadaEstado) {

        // The state code is concatenated into the XML as given, and tpAmb is fixed at 1.
        String envelope = "<soap12:Envelope xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\"><soap12:Body>"
                + "<nfeDadosMsg xmlns=\"http://www.portalfiscal.inf.br/nfe/wsdl/NFeStatusServico4\">"
                + "<consStatServ versao=\"4.00\" xmlns=\"http://www.portalfiscal.inf.br/nfe\"><tpAmb>1</tpAmb><cUF>"
                + codigoDoEstado + "</cUF><xServ>STATUS</xServ></consStatServ>"
                + "</nfeDadosMsg></soap12:Body></soap12:Envelope>";
        try {
            // The same password opens the PKCS12 store and recovers its private key, so both must
            // share it.
            char[] senha = senhaDoCertificadoDoCliente.toCharArray();
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(carregaKeyStore("PKCS12", caminhoDoCertificadoDoCliente, senha), senha);
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Loading with a null password reads the JKS certificates but skips the store's
            // integrity check.
            tmf.init(carregaKeyStore("JKS", arquivoCacertsGeradoParaCadaEstado, null));
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);

            // A URL that is not https makes this cast throw ClassCastException, which ends up in
            // the catch below.
            HttpsURLConnection conexao = (HttpsURLConnection) new URL(url).openConnection();
            conexao.setSSLSocketFactory(ssl.getSocketFactory());
            conexao.setRequestMethod("POST");
            conexao.setDoOutput(true);
            conexao.setRequestProperty("Content-Type", "application/soap+xml; charset=utf-8");
            try (OutputStream saida = conexao.getOutputStream()) {
                saida.write(envelope.getBytes(StandardCharsets.UTF_8));
            }
            Document resposta;
            // HttpsURLConnection throws IOException here when the server answers with an HTTP
            // error status.
            try (InputStream entrada = conexao.getInputStream()) {
                resposta = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(entrada);
            }
            retConsStatServ ret = new retConsStatServ();
            // The parser is not namespace-aware, so the plain names match elements in the reply's
            // default namespace.
            ret.setxMotivo(texto(resposta, "xMotivo"));
            ret.settMed(texto(resposta, "tMed"));
            System.out.println(ret.getxMotivo() + " - tMed: " + ret.gettMed());
        } catch (Exception ex) {
            System.err.println("Falha na consulta do estado " + codigoDoEstado + ": " + ex);
        }
    }

    private static KeyStore carregaKeyStore(String tipo, String arquivo, char[] senha) throws Exception {
        KeyStore ks = KeyStore.getInstance(tipo);
        try (InputStream entrada = new FileInputStream(arquivo)) {
            ks.load(entrada, senha);
        }
        return ks;
    }

    /**
     * Takes the first element with that name anywhere in the document; a missing one becomes an
     * IOException, so one absent field aborts the whole query.
     */
    private static String texto(Document resposta, String tag) throws IOException {
        Node no = resposta.getElementsByTagName(tag).item(0);
        if (no == null) {
            throw new IOException("Resposta sem " + tag);
        }
        return no.getTextContent();
    }
}
