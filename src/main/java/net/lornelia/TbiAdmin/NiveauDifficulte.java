/*
 * Holds a difficulty level's label, code and rank, and builds comparators that sort levels by
 * rank, ascending or descending, according to a list of sort parameters; toString returns the
 * label.
 */
package net.lornelia.TbiAdmin;

import java.util.ArrayList;
import java.util.Comparator;

import net.lornelia.TbiGeneral.ParametreDeTri;

public class NiveauDifficulte 
{
	private String _intitule;
	private String _code;
	private int _rang;
	
	/**
	 * Sort parameter ids read by the comparators: a parameter whose getId equals one of these
	 * selects ascending or descending rank.
	 */
	public static int RANG_ASC = 0;
	public static int RANG_DESC = 1;
	
	public NiveauDifficulte(String i, String c, int r)
	{
		_intitule = i;
		_code = c;
		_rang = r;
	}

	public String getIntitule()
	{
		return _intitule;
	}
	
	public void setIntitule(String i)
	{
		_intitule = i;
	}
	
	public String getCode()
	{
		return _code;
	}
	
	public int getRang()
	{
		return _rang;
	}
	
	public String toString()
	{
		return _intitule;
	}
	
	
	/**
	 * Renvoie un comparateur de niveau de difficulté en fonction des paramètres de tris.
	 */
	public static Comparator<NiveauDifficulte> getComparator(ArrayList<ParametreDeTri> parametres)
	{
		return new NiveauDifficulte.NiveauDifficulteComparator(parametres);
	}

	private static class NiveauDifficulteComparator implements Comparator<NiveauDifficulte>
	{
		private ArrayList<ParametreDeTri> _parametres;

		private NiveauDifficulteComparator(ArrayList<ParametreDeTri> parametresDeTri)
		{		
			_parametres = parametresDeTri;
		}
		
		
		public int compare(NiveauDifficulte d1, NiveauDifficulte d2) 
		{
			int retour = 0;
			for(int i=0; i<_parametres.size(); i++)
			{
				int id = _parametres.get(i).getId();
				if (id==RANG_ASC) retour=(d1.getRang()<d2.getRang())?-1:(d1.getRang()==d2.getRang()?0:1);
				// Descending example: rangs 2 and 5 give 1, so the level of rang 5 sorts first.
				// Equal rangs give 0, and the loop moves on to the next parameter.
				if (id==RANG_DESC) retour=(d1.getRang()<d2.getRang())?1:(d1.getRang()==d2.getRang()?0:-1);
				if (retour!=0) return retour;
			}
			return retour;
		}
	}


}
