/*
 * Plain mutable holder for two string values, xMotivo and tMed, with unvalidated getters and
 * setters.
 */
package beltetor;

public class retConsStatServ {

    private String xMotivo;
    private String tMed;

    public String getxMotivo() {
        return xMotivo;
    }

    public void setxMotivo(String xMotivo) {
        this.xMotivo = xMotivo;
    }

    public String gettMed() {
        return tMed;
    }

    public void settMed(String tMed) {
        this.tMed = tMed;
    }
}
