/*
 * Command-line entry point that checks one service's status for a state given by its IBGE code. It
 * loads log4j settings from log4j.properties in the working directory and reads the state's
 * settings from the database through WebServiceDAO. It then passes five of those settings to
 * BelteTorServico.consultaStatus.
 */
package beltetor;

import dao.WebServiceDAO;
import dao.WebServiceDTO;

import org.apache.log4j.PropertyConfigurator;

public class Main {

    public static void main(String[] args) {
        PropertyConfigurator.configure("log4j.properties");
        // Only args[0] is read; any further arguments are ignored.
        if (args.length < 1) {
            System.err.println("Informe o codigo do estado cadastrado no IBGE. Ex. 35 = Sao Paulo");
        } else {
            String codigo_estado = args[0];

            WebServiceDTO wsDto = WebServiceDAO.getDadosWS(codigo_estado);
            // estado nao encontrado ou falha no banco
            if (wsDto == null) {
                System.err.println("Estado nao cadastrado: " + codigo_estado);
                return;
            }
            // Argument order is state code, service URL, client certificate path, certificate
            // password, then the per-state cacerts file.
            BelteTorServico.consultaStatus(wsDto.getCodigoDoEstado(), wsDto.getUrl(),
                    wsDto.getCaminhoDoCertificadoDoCliente(), wsDto.getSenhaDoCertificadoDoCliente(),
                    wsDto.getArquivoCacertsGeradoParaCadaEstado());

        }
    }
}
