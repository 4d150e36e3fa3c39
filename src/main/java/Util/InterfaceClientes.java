package Util;

/** Pantallas que reciben el cliente elegido en el buscador. */
public interface InterfaceClientes {

    void buscaCliente(String codigo);
}
