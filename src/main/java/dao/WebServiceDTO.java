/*
 * Mutable carrier for one WEBSERVICE row, filled column by column by WebServiceDAO and read by the
 * entry point to call the status service. It has a no-argument constructor and one getter/setter
 * pair per field, with no validation.
 */
package dao;

public class WebServiceDTO {

    /**
     * Filled from COD_ESTADO, the state code used as the lookup key.
     */
    private String codigoDoEstado;
    /**
     * Filled from URL_WEBSERVICE, the address the status request goes to.
     */
    private String url;
    /**
     * Filled from URL_CERT_CLI.
     */
    private String caminhoDoCertificadoDoCliente;
    /**
     * Filled from PASSW_CERT_CLI and passed along with the client certificate path.
     */
    private String senhaDoCertificadoDoCliente;
    /**
     * Filled from URL_CACERTS, a per-state certificate file passed last to consultaStatus.
     */
    private String arquivoCacertsGeradoParaCadaEstado;

    public WebServiceDTO() {
    }

    public String getCodigoDoEstado() {
        return codigoDoEstado;
    }

    public void setCodigoDoEstado(String codigoDoEstado) {
        this.codigoDoEstado = codigoDoEstado;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCaminhoDoCertificadoDoCliente() {
        return caminhoDoCertificadoDoCliente;
    }

    public void setCaminhoDoCertificadoDoCliente(String caminhoDoCertificadoDoCliente) {
        this.caminhoDoCertificadoDoCliente = caminhoDoCertificadoDoCliente;
    }

    public String getSenhaDoCertificadoDoCliente() {
        return senhaDoCertificadoDoCliente;
    }

    public void setSenhaDoCertificadoDoCliente(String senhaDoCertificadoDoCliente) {
        this.senhaDoCertificadoDoCliente = senhaDoCertificadoDoCliente;
    }

    public String getArquivoCacertsGeradoParaCadaEstado() {
        return arquivoCacertsGeradoParaCadaEstado;
    }

    public void setArquivoCacertsGeradoParaCadaEstado(String arquivoCacertsGeradoParaCadaEstado) {
        this.arquivoCacertsGeradoParaCadaEstado = arquivoCacertsGeradoParaCadaEstado;
    }
}
