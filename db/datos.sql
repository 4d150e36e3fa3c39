-- Datos minimos para abrir las pantallas.
INSERT INTO usuario (us_nro, us_nombre, us_clave, us_rol) VALUES
    (1, 'GERENTE', crypt('gerente', gen_salt('bf')), 2),
    (3, 'VENDEDOR', crypt('vendedor', gen_salt('bf')), 1);
INSERT INTO empresa (emp_cod, emp_empresa, emp_propietario, emp_cedula, emp_rucpropietario,
                     emp_vendedornombre, emp_vendedorruc, emp_vendedornacionalidad, emp_vendedorestadocivil)
    VALUES (1, 'ACME AUTOMOTORES', 'JUAN PEREZ', '3174238', '3174238-6', 'JUAN PEREZ', '3174238-6', 'PARAGUAYA', 'CASADO');
INSERT INTO empleado (emp_nro, emp_nombre, emp_apelli) VALUES (1, 'CARLOS', 'BENITEZ');
INSERT INTO pancontrol (pc_id, pc_implegalrecibo, pc_empresa) VALUES (1, 'TICKET', 1);
INSERT INTO cotizacion (cot_fecha, cot_dolarcompra, cot_dolarventa, cot_realventa, cot_pesoventa, cot_euroventa)
    VALUES (to_char(now(), 'DD/MM/YYYY'), 7300, 7400, 1350, 8, 8000);
INSERT INTO parametro (par_id, par_messa) VALUES (1, 'GRACIAS POR SU PREFERENCIA');
INSERT INTO clientes (cli_cedula, cli_nombre, cli_apelli, cli_contribuyente, cli_ruc, cli_dv)
    VALUES ('3174238', 'ACME', '', 1, '3174238', 6);
INSERT INTO ubicacion_repuesto (ubr_nombre) VALUES ('DEPOSITO');
