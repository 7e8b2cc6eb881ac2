/*
 * Mire d'une évaluation pour un élève, que PluginEvaluations.genereMire renvoie ; les plug-ins
 * qui en dessinent une la dérivent.
 */
package net.lornelia.TbiGeneral;

public class Mire {
}
