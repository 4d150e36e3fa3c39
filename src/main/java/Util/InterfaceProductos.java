package Util;

/** Pantallas que reciben el producto elegido en un buscador. */
public interface InterfaceProductos {

    void buscaProductos(String codigo);

    void locProducto(String codigo, int deposito, String lote);
}
