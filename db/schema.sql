-- Esquema de la base de datos de repuestos (PostgreSQL 15).
-- Las fechas que los formularios leen con to_date(..., 'dd/MM/yyyy') se guardan como texto.
-- Las claves de los usuarios se guardan con hash y sal (crypt de pgcrypto).

CREATE EXTENSION IF NOT EXISTS pgcrypto;

CREATE TABLE usuario (
    us_nro integer PRIMARY KEY,
    us_nombre varchar(50) NOT NULL,
    us_clave text NOT NULL DEFAULT '',
    us_rol integer NOT NULL DEFAULT 0,
    us_borrado integer NOT NULL DEFAULT 0
);

CREATE TABLE empresa (
    emp_cod integer PRIMARY KEY,
    emp_empresa varchar(100) NOT NULL DEFAULT '',
    emp_propietario varchar(100) NOT NULL DEFAULT '',
    emp_cedula varchar(20) NOT NULL DEFAULT '',
    emp_rucpropietario varchar(20) NOT NULL DEFAULT '',
    emp_vendedornombre varchar(100) NOT NULL DEFAULT '',
    emp_vendedorruc varchar(20) NOT NULL DEFAULT '',
    emp_vendedornacionalidad varchar(50) NOT NULL DEFAULT '',
    emp_vendedorestadocivil varchar(50) NOT NULL DEFAULT '',
    emp_borrado integer NOT NULL DEFAULT 0
);

CREATE TABLE empleado (
    emp_nro integer PRIMARY KEY,
    emp_nombre varchar(50) NOT NULL DEFAULT '',
    emp_apelli varchar(50) NOT NULL DEFAULT '',
    emp_borrado integer NOT NULL DEFAULT 0
);

CREATE TABLE pancontrol (
    pc_id integer PRIMARY KEY,
    pc_implegalrecibo varchar(100) NOT NULL DEFAULT '',
    pc_empresa integer NOT NULL DEFAULT 0
);

CREATE TABLE cotizacion (
    cot_id serial PRIMARY KEY,
    cot_fecha varchar(10) NOT NULL,
    cot_dolarcompra numeric NOT NULL DEFAULT 0,
    cot_dolarventa numeric NOT NULL DEFAULT 0,
    cot_realventa numeric NOT NULL DEFAULT 0,
    cot_pesoventa numeric NOT NULL DEFAULT 0,
    cot_euroventa numeric NOT NULL DEFAULT 0
);

CREATE TABLE parametro (
    par_id integer PRIMARY KEY,
    par_messa varchar(200) NOT NULL DEFAULT ''
);

CREATE TABLE interes (
    in_codigo integer PRIMARY KEY,
    in_porcentaje numeric NOT NULL DEFAULT 0
);

CREATE TABLE clientes (
    cli_codigo serial PRIMARY KEY,
    cli_cedula varchar(20) NOT NULL UNIQUE,
    cli_nombre varchar(100) NOT NULL DEFAULT '',
    cli_apelli varchar(100) NOT NULL DEFAULT '',
    cli_contribuyente integer NOT NULL DEFAULT 0,
    cli_ruc varchar(20) NOT NULL DEFAULT '',
    cli_dv integer NOT NULL DEFAULT 0,
    cli_direc varchar(150) NOT NULL DEFAULT '',
    cli_tel varchar(50) NOT NULL DEFAULT '',
    cli_cantcuotasatrasadas integer NOT NULL DEFAULT 0,
    cli_borrado integer NOT NULL DEFAULT 0
);

-- Repuestos
CREATE TABLE ubicacion_repuesto (
    ubr_id serial PRIMARY KEY,
    ubr_nombre varchar(100) NOT NULL
);

CREATE TABLE localizacion_repuesto (
    lr_id serial PRIMARY KEY,
    lr_detalle varchar(100) NOT NULL
);

CREATE TABLE categoria_repuesto (
    cr_id serial PRIMARY KEY,
    cr_descripcion varchar(100) NOT NULL
);

CREATE TABLE productos_repuesto (
    prr_cod serial PRIMARY KEY,
    prr_codigo varchar(50) NOT NULL UNIQUE,
    prr_descripcion varchar(200) NOT NULL DEFAULT '',
    prr_codigo_original varchar(50) NOT NULL DEFAULT '',
    prr_stock numeric NOT NULL DEFAULT 0,
    prr_stockminimo numeric NOT NULL DEFAULT 0,
    prr_compra numeric NOT NULL DEFAULT 0,
    prr_venta1 numeric NOT NULL DEFAULT 0,
    prr_venta2 numeric NOT NULL DEFAULT 0,
    prr_venta3 numeric NOT NULL DEFAULT 0,
    prr_descuento numeric NOT NULL DEFAULT 0,
    prr_ubicacion integer NOT NULL DEFAULT 0,
    prr_localizacion integer NOT NULL DEFAULT 0,
    prr_categoria integer NOT NULL DEFAULT 0,
    prr_tipo integer NOT NULL DEFAULT 0,
    prr_tipo_vehiculo varchar(50) NOT NULL DEFAULT '',
    prr_cuadra integer NOT NULL DEFAULT 0,
    prr_borrado integer NOT NULL DEFAULT 0,
    prr_fechaingreso varchar(10) NOT NULL DEFAULT to_char(now(), 'DD/MM/YYYY'),
    prr_fechamodificado varchar(10),
    prr_usuariomodificado integer NOT NULL DEFAULT 0,
    prr_maquinamodificado varchar(50) NOT NULL DEFAULT '',
    prr_motivoeliminacion text NOT NULL DEFAULT ''
);

CREATE TABLE repuesto_sobrante (
    rs_id serial PRIMARY KEY,
    rs_cod_pro varchar(50) NOT NULL,
    rs_cantidad numeric NOT NULL DEFAULT 0,
    rs_stock_sistema numeric NOT NULL DEFAULT 0,
    rs_usuario integer NOT NULL DEFAULT 0,
    rs_tipo integer NOT NULL DEFAULT 0,
    rs_fecha varchar(10) NOT NULL DEFAULT to_char(now(), 'DD/MM/YYYY')
);

CREATE TABLE repuesto_desguace (
    rd_id serial PRIMARY KEY,
    rd_codigo varchar(50) NOT NULL,
    rd_chasis varchar(50) NOT NULL,
    rd_cantidad numeric NOT NULL DEFAULT 0,
    rd_costo numeric NOT NULL DEFAULT 0,
    rd_fecha varchar(10) NOT NULL,
    rd_usuario integer NOT NULL DEFAULT 0
);

CREATE TABLE ventarepuesto_cab (
    ver_codigo integer PRIMARY KEY,
    ver_cedula varchar(20) NOT NULL,
    ver_fecha varchar(10) NOT NULL,
    ver_moneda integer NOT NULL DEFAULT 1,
    ver_monedadetalle varchar(20) NOT NULL DEFAULT '',
    ver_chasis varchar(50) NOT NULL DEFAULT '',
    ver_chasisdetalle varchar(200) NOT NULL DEFAULT '',
    ver_items numeric NOT NULL DEFAULT 0,
    ver_kmactualmotor varchar(20) NOT NULL DEFAULT '0',
    ver_kmactualcaja varchar(20) NOT NULL DEFAULT '0',
    ver_kmactualdiferencial varchar(20) NOT NULL DEFAULT '0',
    ver_kmproximomotor varchar(20) NOT NULL DEFAULT '0',
    ver_kmproximocaja varchar(20) NOT NULL DEFAULT '0',
    ver_kmproximodiferencial varchar(20) NOT NULL DEFAULT '0',
    ver_estado integer NOT NULL DEFAULT 0,
    ver_borrado integer NOT NULL DEFAULT 0,
    ver_usuario integer NOT NULL DEFAULT 0,
    ver_pc varchar(50) NOT NULL DEFAULT '',
    ver_empresa integer NOT NULL DEFAULT 0,
    ver_total numeric NOT NULL DEFAULT 0,
    ver_tipo integer NOT NULL DEFAULT 0,
    ver_compra numeric NOT NULL DEFAULT 0,
    ver_comision numeric NOT NULL DEFAULT 0,
    ver_observacion varchar(200) NOT NULL DEFAULT '',
    ver_empleado varchar(100) NOT NULL DEFAULT '',
    ver_comisionempleado integer NOT NULL DEFAULT 0,
    ver_reclamo integer NOT NULL DEFAULT 0,
    ver_grupo integer NOT NULL DEFAULT 0,
    ver_ticket integer NOT NULL DEFAULT 0,
    ver_formapago integer NOT NULL DEFAULT 0,
    ver_comprobante varchar(50) NOT NULL DEFAULT '',
    ver_factura varchar(20) NOT NULL DEFAULT '',
    ver_pagadocredito integer NOT NULL DEFAULT 0,
    ver_pendientecontado integer NOT NULL DEFAULT 0,
    ver_usuarioborrado integer NOT NULL DEFAULT 0,
    ver_pcborrado varchar(50) NOT NULL DEFAULT '',
    ver_fechasctborrado varchar(10) NOT NULL DEFAULT '',
    ver_motivoborrado text NOT NULL DEFAULT ''
);

CREATE TABLE ventarepuesto_det (
    vrd_codigo integer PRIMARY KEY,
    vrd_venta integer NOT NULL,
    vrd_codigopro varchar(50) NOT NULL,
    vrd_detallepro varchar(200) NOT NULL DEFAULT '',
    vrd_cantidad numeric NOT NULL DEFAULT 0,
    vrd_precio numeric NOT NULL DEFAULT 0,
    vrd_moneda varchar(20) NOT NULL DEFAULT '',
    vrd_monto numeric NOT NULL DEFAULT 0,
    vrd_compra numeric NOT NULL DEFAULT 0,
    vrd_chasis varchar(50) NOT NULL DEFAULT '',
    vrd_id_pro integer NOT NULL DEFAULT 0,
    vrd_montodesc numeric NOT NULL DEFAULT 0,
    vrd_descuento numeric NOT NULL DEFAULT 0
);

CREATE TABLE entrasale_repuestos (
    es_id serial PRIMARY KEY,
    es_descripcion text NOT NULL DEFAULT '',
    es_moneda integer NOT NULL DEFAULT 1,
    es_debito numeric NOT NULL DEFAULT 0,
    es_credito numeric NOT NULL DEFAULT 0,
    es_pc varchar(50) NOT NULL DEFAULT '',
    es_fecha varchar(10) NOT NULL,
    es_hora varchar(10) NOT NULL DEFAULT '',
    es_borrado integer NOT NULL DEFAULT 0,
    es_venta integer NOT NULL DEFAULT 0,
    es_usuario integer NOT NULL DEFAULT 0,
    es_motivoanulacion text NOT NULL DEFAULT ''
);

CREATE TABLE descuento_auto_cabecera (
    dc_id serial PRIMARY KEY,
    dc_cedula varchar(20) NOT NULL DEFAULT '',
    dc_cliente varchar(200) NOT NULL DEFAULT '',
    dc_maquina varchar(50) NOT NULL DEFAULT '',
    dc_usuario integer NOT NULL DEFAULT 0,
    dc_fecha varchar(30) NOT NULL DEFAULT '',
    dc_cantidad integer NOT NULL DEFAULT 0,
    dc_estado integer NOT NULL DEFAULT 0
);

CREATE TABLE descuento_autorizacion (
    da_id serial PRIMARY KEY,
    da_id_cabecera integer NOT NULL REFERENCES descuento_auto_cabecera(dc_id),
    da_codigoproducto varchar(50) NOT NULL DEFAULT '',
    da_detalleprod varchar(200) NOT NULL DEFAULT '',
    da_cantidad integer NOT NULL DEFAULT 0,
    da_precio numeric NOT NULL DEFAULT 0,
    da_monto numeric NOT NULL DEFAULT 0,
    da_montodesc numeric NOT NULL DEFAULT 0,
    da_descuento numeric NOT NULL DEFAULT 0
);

-- Vehiculos (venta de autos)
CREATE TABLE marca (mar_cod integer PRIMARY KEY, mar_descripcion varchar(100) NOT NULL);
CREATE TABLE modelo (mo_cod integer PRIMARY KEY, mo_descripcion varchar(100) NOT NULL);
CREATE TABLE color (co_cod integer PRIMARY KEY, co_descripcion varchar(100) NOT NULL);
CREATE TABLE anfabricacion (anfa_cod integer PRIMARY KEY, anfa_descripcion varchar(10) NOT NULL);

CREATE TABLE productos (
    pro_codori varchar(50) PRIMARY KEY,
    pro_moneda integer NOT NULL DEFAULT 1,
    pro_totalcompra numeric NOT NULL DEFAULT 0,
    pro_terceros integer NOT NULL DEFAULT 0
);

CREATE TABLE vehiculo (
    ve_nrochasis varchar(50) PRIMARY KEY REFERENCES productos(pro_codori),
    ve_marca integer NOT NULL REFERENCES marca(mar_cod),
    ve_modelo integer NOT NULL REFERENCES modelo(mo_cod),
    ve_color integer NOT NULL REFERENCES color(co_cod),
    ve_anfabricacion integer NOT NULL REFERENCES anfabricacion(anfa_cod),
    ve_chapanro varchar(20) NOT NULL DEFAULT ''
);

CREATE TABLE depstock (
    sto_codprod varchar(50) PRIMARY KEY,
    sto_cantidad numeric NOT NULL DEFAULT 0
);

CREATE TABLE ventacab (
    ven_nro integer PRIMARY KEY,
    ven_cliente varchar(20) NOT NULL,
    ven_borrado integer NOT NULL DEFAULT 0,
    ven_desistioya integer NOT NULL DEFAULT 0
);

CREATE TABLE ventadet (
    det_nro integer NOT NULL REFERENCES ventacab(ven_nro),
    det_codprod varchar(50) NOT NULL
);

CREATE TABLE ticket (
    tic_id integer PRIMARY KEY,
    tic_chasis varchar(50) NOT NULL
);

CREATE TABLE gastos_vehiculo (
    gv_id serial PRIMARY KEY,
    gv_vehiculo varchar(50) NOT NULL,
    gv_detalle varchar(200) NOT NULL DEFAULT '',
    gv_fecha timestamp NOT NULL DEFAULT now(),
    gv_monto numeric NOT NULL DEFAULT 0,
    gv_moneda integer NOT NULL DEFAULT 1,
    gv_estado integer NOT NULL DEFAULT 0,
    gv_codigogasto integer NOT NULL DEFAULT 0,
    gv_codigotipogasto integer NOT NULL DEFAULT 0,
    gv_repuestos integer NOT NULL DEFAULT 0,
    gv_tipo integer NOT NULL DEFAULT 0,
    gv_usuario integer NOT NULL DEFAULT 0,
    gv_borrado integer NOT NULL DEFAULT 0
);

-- Caja, gastos y creditos
CREATE TABLE gasto (
    g_codigo integer PRIMARY KEY,
    g_caja varchar(50) NOT NULL DEFAULT '',
    g_fecha varchar(10) NOT NULL,
    g_monto numeric NOT NULL DEFAULT 0,
    g_moneda integer NOT NULL DEFAULT 1,
    g_usuario integer NOT NULL DEFAULT 0,
    g_fechacarga varchar(10) NOT NULL DEFAULT '',
    g_motivo text NOT NULL DEFAULT '',
    g_deposito integer NOT NULL DEFAULT 0,
    g_tipgasto integer NOT NULL DEFAULT 0,
    g_valor numeric NOT NULL DEFAULT 0,
    g_ingresarencaja integer NOT NULL DEFAULT 0,
    g_borrado integer NOT NULL DEFAULT 0
);

CREATE TABLE otros_ingresos (
    oi_codigo serial PRIMARY KEY,
    oi_factura varchar(20) NOT NULL DEFAULT '',
    oi_detalle text NOT NULL DEFAULT '',
    oi_fecha timestamp NOT NULL DEFAULT now(),
    oi_monto numeric NOT NULL DEFAULT 0,
    oi_tipo integer NOT NULL DEFAULT 0,
    oi_moneda integer NOT NULL DEFAULT 1,
    oi_usuario integer NOT NULL DEFAULT 0,
    oi_operacion integer NOT NULL DEFAULT 0,
    oi_caja integer NOT NULL DEFAULT 0,
    oi_borrado integer NOT NULL DEFAULT 0
);

CREATE TABLE ingreso_egreso (
    ie_codigo serial PRIMARY KEY,
    ie_tipo varchar(50) NOT NULL,
    ie_operacion integer NOT NULL DEFAULT 0,
    ie_detalle text NOT NULL DEFAULT '',
    ie_moneda integer NOT NULL DEFAULT 1,
    ie_monto numeric NOT NULL DEFAULT 0,
    ie_caja integer NOT NULL DEFAULT 0,
    ie_usuario integer NOT NULL DEFAULT 0,
    ie_fecha varchar(10) NOT NULL
);

CREATE TABLE ventacre (
    venc_nro integer PRIMARY KEY,
    venc_cliente varchar(20) NOT NULL,
    venc_fecha varchar(10) NOT NULL,
    venc_fechacarga varchar(10) NOT NULL DEFAULT '',
    venc_numventa integer NOT NULL DEFAULT 0,
    venc_tipoperacion integer NOT NULL DEFAULT 0,
    venc_tipcobro integer NOT NULL DEFAULT 0,
    venc_cobrador integer NOT NULL DEFAULT 0,
    venc_cantcuota integer NOT NULL DEFAULT 1,
    venc_fechaini varchar(10) NOT NULL DEFAULT '',
    venc_interes numeric NOT NULL DEFAULT 0,
    venc_montoxcuo numeric NOT NULL DEFAULT 0,
    venc_totalcredit numeric NOT NULL DEFAULT 0,
    venc_entrega numeric NOT NULL DEFAULT 0,
    venc_moneda integer NOT NULL DEFAULT 1,
    venc_saldo numeric NOT NULL DEFAULT 0,
    venc_inientrega numeric NOT NULL DEFAULT 0,
    venc_cdolar numeric NOT NULL DEFAULT 0,
    venc_creal numeric NOT NULL DEFAULT 0,
    venc_cpeso numeric NOT NULL DEFAULT 0,
    venc_ceuro numeric NOT NULL DEFAULT 0,
    venc_fecentrega varchar(10) NOT NULL DEFAULT '',
    venc_operacion_relacionada integer NOT NULL DEFAULT 0,
    venc_empleado integer NOT NULL DEFAULT 0,
    venc_borrado integer NOT NULL DEFAULT 0
);

CREATE TABLE vencuota (
    vcta_nro integer PRIMARY KEY,
    vcta_numcuota integer NOT NULL DEFAULT 1,
    vcta_numventa integer NOT NULL DEFAULT 0,
    vcta_tipcobro integer NOT NULL DEFAULT 0,
    vcta_cliente varchar(20) NOT NULL,
    vcta_fechapago varchar(10) NOT NULL DEFAULT '',
    vcta_fechavenci varchar(10) NOT NULL,
    vcta_totcuota numeric NOT NULL DEFAULT 0,
    vcta_interescre numeric NOT NULL DEFAULT 0,
    vcta_cdolar numeric NOT NULL DEFAULT 0,
    vcta_creal numeric NOT NULL DEFAULT 0,
    vcta_cpeso numeric NOT NULL DEFAULT 0,
    vcta_ceuro numeric NOT NULL DEFAULT 0,
    vcta_borrado integer NOT NULL DEFAULT 0,
    vcta_cobrador integer NOT NULL DEFAULT 0,
    vcta_nrocredito integer NOT NULL DEFAULT 0,
    vcta_pagado integer NOT NULL DEFAULT 0,
    vcta_fechaultpago varchar(10) NOT NULL DEFAULT '',
    vcta_tipocuota varchar(2) NOT NULL DEFAULT 'C'
);
