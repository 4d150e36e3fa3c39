package Model;

/**
 * Carries the pancontrol settings read by DAOPanControl; pc_implegalRecibo starts as an empty
 * string and pc_empresa as 0, which is what callers see when no row was found.
 */
public class PanControlVO {

    private String pc_implegalRecibo = "";
    private int pc_empresa;

    public String getPc_implegalRecibo() {
        return pc_implegalRecibo;
    }

    public void setPc_implegalRecibo(String pc_implegalRecibo) {
        this.pc_implegalRecibo = pc_implegalRecibo;
    }

    public int getPc_empresa() {
        return pc_empresa;
    }

    public void setPc_empresa(int pc_empresa) {
        this.pc_empresa = pc_empresa;
    }
}
