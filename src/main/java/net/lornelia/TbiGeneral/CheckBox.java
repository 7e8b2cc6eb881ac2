/*
 * Case à cocher des items de liste (la présence d'un élève) : le JListMouseListener la
 * déclenche quand on clique dessus dans une liste.
 */
package net.lornelia.TbiGeneral;

import javax.swing.JCheckBox;

public class CheckBox extends JCheckBox {
	private static final long serialVersionUID = 1L;
}
