/*
 * Wraps a difficulty level in a list item whose label shows the level's intitule, and supplies a
 * comparator that orders such items by the level's rang. The comparator walks the given sort
 * parameters in order, and the first parameter that separates two items decides their order.
 */
package net.lornelia.TbiAdmin;

import java.util.ArrayList;
import java.util.Comparator;

import net.lornelia.TbiGeneral.ItemObjet;
import net.lornelia.TbiGeneral.ParametreDeTri;

public class ItemNiveauDifficulte extends ItemObjet
{

	private static final long serialVersionUID = 1L;
	protected NiveauDifficulte _niveau = null;

	/**
	 * constructeur normal.
	 *
	 */
	public ItemNiveauDifficulte(float t, NiveauDifficulte n) 
	{
		super(t);
		_niveau = n;
		_lIntitule.setText(n.getIntitule());
	}
	
	public ItemNiveauDifficulte(NiveauDifficulte n)
	{
		// Defaults the float passed to the parent constructor to 1.
		this(1f, n);
	}

	public NiveauDifficulte getNiveauDifficulte()
	{
		return _niveau;
	}



	/**
	 * Renvoie un comparateur de niveau de difficulté en fonction des paramètres de tris.
	 */
	public static Comparator<ItemNiveauDifficulte> getComparator(ArrayList<ParametreDeTri> parametres)
	{
		return new ItemNiveauDifficulte.ItemNiveauDifficulteComparator(parametres);
	}

	private static class ItemNiveauDifficulteComparator implements Comparator<ItemNiveauDifficulte>
	{
		private ArrayList<ParametreDeTri> _parametres;

		private ItemNiveauDifficulteComparator(ArrayList<ParametreDeTri> parametresDeTri)
		{		
			_parametres = parametresDeTri;
		}
		
		
		public int compare(ItemNiveauDifficulte o1, ItemNiveauDifficulte o2) 
		{
			int retour = 0;
			NiveauDifficulte d1 = o1.getNiveauDifficulte();
			NiveauDifficulte d2 = o2.getNiveauDifficulte();
			// Parameters are tried in list order. An id matching neither RANG_ASC nor RANG_DESC
			// leaves retour at 0 and is skipped, and an empty list makes every pair compare as
			// equal.
			for(int i=0; i<_parametres.size(); i++)
			{
				int id = _parametres.get(i).getId();
				if (id==NiveauDifficulte.RANG_ASC) retour=(d1.getRang()<d2.getRang())?-1:(d1.getRang()==d2.getRang()?0:1);
				if (id==NiveauDifficulte.RANG_DESC) retour=(d1.getRang()<d2.getRang())?1:(d1.getRang()==d2.getRang()?0:-1);
				if (retour!=0) return retour;
			}
			return retour;
		}
	}


	
}
