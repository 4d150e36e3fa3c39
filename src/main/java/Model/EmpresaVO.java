/*
 * Holds a company's code and name, its owner's name, cedula and RUC, and a seller's name, RUC,
 * nationality and civil status. All string fields start empty.
 */
package Model;

public class EmpresaVO {

    private int codigo;
    private String empresa = "";
    private String propietario = "";
    private String cedula = "";
    private String rucpropietario = "";
    /**
     * The four vendedor fields describe a person separate from the propietario fields above.
     */
    private String vendedornombre = "";
    private String vendedorruc = "";
    private String vendedornacionalidad = "";
    private String vendedorestadocivil = "";

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public String getEmpresa() {
        return empresa;
    }

    public void setEmpresa(String empresa) {
        this.empresa = empresa;
    }

    public String getPropietario() {
        return propietario;
    }

    public void setPropietario(String propietario) {
        this.propietario = propietario;
    }

    public String getCedula() {
        return cedula;
    }

    public void setCedula(String cedula) {
        this.cedula = cedula;
    }

    public String getRucpropietario() {
        return rucpropietario;
    }

    public void setRucpropietario(String rucpropietario) {
        this.rucpropietario = rucpropietario;
    }

    public String getVendedornombre() {
        return vendedornombre;
    }

    public void setVendedornombre(String vendedornombre) {
        this.vendedornombre = vendedornombre;
    }

    public String getVendedorruc() {
        return vendedorruc;
    }

    public void setVendedorruc(String vendedorruc) {
        this.vendedorruc = vendedorruc;
    }

    public String getVendedornacionalidad() {
        return vendedornacionalidad;
    }

    public void setVendedornacionalidad(String vendedornacionalidad) {
        this.vendedornacionalidad = vendedornacionalidad;
    }

    public String getVendedorestadocivil() {
        return vendedorestadocivil;
    }

    public void setVendedorestadocivil(String vendedorestadocivil) {
        this.vendedorestadocivil = vendedorestadocivil;
    }

    /**
     * getEmp_empresa reads the same empresa field as getEmpresa, and it has no setter of its own.
     * setEmpresa therefore changes what both getters return.
     */
    public String getEmp_empresa() {
        return empresa;
    }
}
