package Util;

import Model.UsuarioVO;

/** Pantallas que reciben al usuario que inicio sesion. */
public interface InterfaceSeguridad {

    /**
     * Called before setVisible in FPrincipal. Modal forms block in setVisible, so the user must be
     * set first.
     */
    void Login(int usuario, boolean login, UsuarioVO usu);
}
