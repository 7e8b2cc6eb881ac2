/*
 * Journal des erreurs : chaque exception est ajoutée, datée, à la fin du fichier de log de
 * l'application (celui que TbiApp reçoit à sa construction).
 */
package net.lornelia.TbiGeneral;

import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Date;

public class Log {
	/** Le fichier de log, fixé par TbiApp */
	static String _fichier = "TbiApp.log";

	/**
	 * Ajoute l'exception au fichier de log
	 * @param e L'exception
	 */
	public static synchronized void logStatic(Exception e) {
		try {
			PrintWriter pw = new PrintWriter(new FileWriter(_fichier, true));
			pw.println(new Date() + " : " + e);
			e.printStackTrace(pw);
			pw.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
