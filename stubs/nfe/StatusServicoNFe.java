/*
 * Stand-in for a state's NF-e status web service (NFeStatusServico4), which cannot be reached from
 * here. From the project's root: java stubs/nfe/StatusServicoNFe.java [porta] (8443 by default)
 */
package nfe;

import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import javax.net.ssl.*;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.*;

public class StatusServicoNFe {

    private static long totalNanos = 0;
    private static long atendidas = 0;

    public static void main(String[] args) throws Exception {
        int porta = args.length > 0 ? Integer.parseInt(args[0]) : 8443;
        System.setProperty("javax.net.ssl.keyStore", "stubs/certs/servidor.p12");
        System.setProperty("javax.net.ssl.keyStorePassword", "nfestatus");
        System.setProperty("javax.net.ssl.trustStore", "stubs/certs/cacerts");
        SSLContext ssl = SSLContext.getDefault();

        HttpsServer servidor = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), porta), 0);
        servidor.setHttpsConfigurator(new HttpsConfigurator(ssl) {
            public void configure(HttpsParameters parametros) {
                SSLParameters sslParametros = getSSLContext().getDefaultSSLParameters();
                sslParametros.setNeedClientAuth(true);
                parametros.setSSLParameters(sslParametros);
            }
        });
        servidor.createContext("/", StatusServicoNFe::responde);
        servidor.start();
        System.out.println("Servico de status em https://localhost:" + porta + "/");
    }

    private static void responde(HttpExchange troca) throws IOException {
        long inicio = System.nanoTime();
        String tpAmb = "", cUF = "", xServ = "";
        try {
            Element cons = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(troca.getRequestBody()).getElementsByTagName("consStatServ").item(0);
            tpAmb = texto(cons, "tpAmb");
            cUF = texto(cons, "cUF");
            xServ = texto(cons, "xServ");
        } catch (Exception ex) {
        }
        // Only xServ is checked: tpAmb and cUF are echoed back unvalidated, and any unparsable
        // request still gets HTTP 200 with cStat 215. The real service validates the whole message
        // against its XML schema.
        boolean status = "STATUS".equals(xServ);
        totalNanos += System.nanoTime() - inicio;
        atendidas++;
        long tMed = (long) Math.ceil(totalNanos / (double) atendidas / 1e9);
        String resposta = "<soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\"><soap:Body>"
                + "<nfeResultMsg xmlns=\"http://www.portalfiscal.inf.br/nfe/wsdl/NFeStatusServico4\">"
                + "<retConsStatServ versao=\"4.00\" xmlns=\"http://www.portalfiscal.inf.br/nfe\">"
                + "<tpAmb>" + tpAmb + "</tpAmb><verAplic>STUB-1.0</verAplic>"
                + "<cStat>" + (status ? "107" : "215") + "</cStat>"
                + "<xMotivo>" + (status ? "Servico em Operacao" : "Rejeicao: Falha no Schema XML") + "</xMotivo>"
                + "<cUF>" + cUF + "</cUF><dhRecbto>" + OffsetDateTime.now().withNano(0)
                + "</dhRecbto><tMed>" + tMed + "</tMed></retConsStatServ></nfeResultMsg></soap:Body></soap:Envelope>";
        byte[] corpo = resposta.getBytes(StandardCharsets.UTF_8);
        troca.getResponseHeaders().set("Content-Type", "application/soap+xml; charset=utf-8");
        troca.sendResponseHeaders(200, corpo.length);
        try (OutputStream saida = troca.getResponseBody()) {
            saida.write(corpo);
        }
    }

    private static String texto(Element elemento, String tag) {
        Node no = elemento.getElementsByTagName(tag).item(0);
        return no == null ? "" : no.getTextContent();
    }
}
