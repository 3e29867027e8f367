package br.lorviza.crm.util;

import java.text.SimpleDateFormat;

public class DateUtil {
	// Formato com que GenericDAO grava uma data como texto e a lê de volta
	public static final SimpleDateFormat FORMATADORDATA = new SimpleDateFormat("dd/MM/yyyy");
}
