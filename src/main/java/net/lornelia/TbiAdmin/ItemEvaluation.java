/*
 * A list item for one Evaluation whose label shows the evaluation's time span, built once at
 * construction, together with a comparator factory that orders items by start date according to a
 * list of sort parameters. The label formats start and stop with the weekday from TbiApp, a
 * two-digit day and month, and HH:mm times. When start and stop fall on the same calendar day, the
 * stop is shortened to its time. getComparator returns a fresh comparator that keeps the given
 * parameter list by reference.
 */
package net.lornelia.TbiAdmin;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;

import net.lornelia.TbiGeneral.Evaluation;
import net.lornelia.TbiGeneral.ItemObjet;
import net.lornelia.TbiGeneral.ParametreDeTri;
import net.lornelia.TbiGeneral.TbiApp;

/**
 * L'item d'une evalutation 
 *
 * 
 */
public class ItemEvaluation extends ItemObjet {
	/** La version */
	private static final long serialVersionUID = 1L;

	/** L'evaluation associee a l'item */
	protected Evaluation _evaluation = null;

	/**
	 * There are four cases. No start gives an empty label. Start and stop on the same day give
	 * weekday dd/MM HH:mm - HH:mm. Different days repeat the weekday and date for the stop. A
	 * start with no stop gives a label that ends with the dash and nothing after it.
	 */
	private String genereLibelleItem(){
	  Calendar dateStart;
	  Calendar dateStop;
	  String retour = "";
	  if(this._evaluation.getDateStart() != null){
	    if(this._evaluation.getDateStop() != null){
        dateStart = this._evaluation.getDateStart();
        dateStop = this._evaluation.getDateStop();
        // Same day means equal year, month and day of month in each Calendar's own fields. For
        // example, a start of 14/03 09:00 and a stop of 14/03 10:30 give the weekday name followed
        // by 14/03 09:00 - 10:30.
        if(dateStart.get(Calendar.YEAR) == dateStop.get(Calendar.YEAR)
            && dateStart.get(Calendar.MONTH) == dateStop.get(Calendar.MONTH)
            && dateStart.get(Calendar.DAY_OF_MONTH) == dateStop.get(Calendar.DAY_OF_MONTH)){
          retour += TbiApp.getJourDeLaSemaine(dateStart) + " ";
          retour += (dateStart.get(Calendar.DAY_OF_MONTH)< 10 ? "0" : "") + dateStart.get(Calendar.DAY_OF_MONTH) + "/";
          // MONTH is zero-based, hence the test against 9 and the plus one: a value of 8 prints
          // 09, and a value of 9 prints 10.
          retour += (dateStart.get(Calendar.MONTH) < 9 ? "0" : "") + (dateStart.get(Calendar.MONTH) + 1) + " ";
          retour += (dateStart.get(Calendar.HOUR_OF_DAY) < 10 ? "0" : "") + dateStart.get(Calendar.HOUR_OF_DAY) + ":";
          retour += (dateStart.get(Calendar.MINUTE) < 10 ? "0" : "") + dateStart.get(Calendar.MINUTE) + " - ";
          retour += (dateStop.get(Calendar.HOUR_OF_DAY) < 10 ? "0" : "") + dateStop.get(Calendar.HOUR_OF_DAY) + ":";
          retour += (dateStop.get(Calendar.MINUTE) < 10 ? "0" : "") + dateStop.get(Calendar.MINUTE);
        }
        else{
          retour += TbiApp.getJourDeLaSemaine(dateStart) + " ";
          retour += (dateStart.get(Calendar.DAY_OF_MONTH)< 10 ? "0" : "") + dateStart.get(Calendar.DAY_OF_MONTH) + "/";
          retour += (dateStart.get(Calendar.MONTH) < 9 ? "0" : "") + (dateStart.get(Calendar.MONTH) + 1) + " ";
          retour += (dateStart.get(Calendar.HOUR_OF_DAY) < 10 ? "0" : "") + dateStart.get(Calendar.HOUR_OF_DAY) + ":";
          retour += (dateStart.get(Calendar.MINUTE) < 10 ? "0" : "") + dateStart.get(Calendar.MINUTE) + " - ";
          retour += TbiApp.getJourDeLaSemaine(dateStop) + " ";
          retour += (dateStop.get(Calendar.DAY_OF_MONTH)< 10 ? "0" : "") + dateStop.get(Calendar.DAY_OF_MONTH) + "/";
          retour += (dateStop.get(Calendar.MONTH) < 9 ? "0" : "") + (dateStop.get(Calendar.MONTH) + 1) + " ";
          retour += (dateStop.get(Calendar.HOUR_OF_DAY) < 10 ? "0" : "") + dateStop.get(Calendar.HOUR_OF_DAY) + ":";
          retour += (dateStop.get(Calendar.MINUTE) < 10 ? "0" : "") + dateStop.get(Calendar.MINUTE);
        }
      }
	    else{
        dateStart = this._evaluation.getDateStart();
        retour += TbiApp.getJourDeLaSemaine(dateStart) + " ";
        retour += (dateStart.get(Calendar.DAY_OF_MONTH)< 10 ? "0" : "") + dateStart.get(Calendar.DAY_OF_MONTH) + "/";
        retour += (dateStart.get(Calendar.MONTH) < 9 ? "0" : "") + (dateStart.get(Calendar.MONTH) + 1) + " ";
        retour += (dateStart.get(Calendar.HOUR_OF_DAY) < 10 ? "0" : "") + dateStart.get(Calendar.HOUR_OF_DAY) + ":";
        retour += (dateStart.get(Calendar.MINUTE) < 10 ? "0" : "") + dateStart.get(Calendar.MINUTE) + " - ";
	    }
	  }
	  return retour;
	}
	
	/**
	 * Constructeur
	 * @param taille La taille
	 * @param evaluation L;evaluation 
	 */
	public ItemEvaluation(float taille, Evaluation evaluation) {
		super(taille);

		// L'evaluation
		this._evaluation = evaluation;
		
		// MAJ de l'intitule
		
		this._lIntitule.setText(this.genereLibelleItem());
	}

	/**
	 * Constructeur
	 * @param evaluation L'evaluation
	 */
	public ItemEvaluation(Evaluation evaluation) {
		// Uses a default size factor of 1.
		this(1, evaluation);
	}

	/** 
	 * @return L' evaluation
	 */
	public Evaluation getEvaluation() {
		return this._evaluation;
	}
	
	/**
	 * Applies the sort parameters in list order and moves to the next one only while the result is
	 * a tie.
	 */
	private static class ItemEvaluationComparator implements Comparator<ItemEvaluation>{
	  private ArrayList<ParametreDeTri> _parametres = null;
	  
	  private ItemEvaluationComparator(ArrayList<ParametreDeTri> params){
	    this._parametres = params;
	  }
	  
	  public int compare(ItemEvaluation ie1, ItemEvaluation ie2){
	    int retour = 0;
	    Evaluation eval1 = ie1.getEvaluation();
	    Evaluation eval2 = ie2.getEvaluation();
	    int id;
	    for(int i = 0; i < this._parametres.size(); i++){
	      // Ids other than DATE_ASC and DATE_DESC leave retour at 0, since any earlier non-zero
	      // result has already returned, so such ids never decide the order.
	      id = this._parametres.get(i).getId();
	      if(id == Evaluation.DATE_ASC){
	        // The earlier start sorts first; for example, 09:00 against 10:00 gives -1. The
	        // millisecond values are compared, not subtracted, so no int overflow arises. Both
	        // evaluations need a start date, since getDateStart is used without a check.
	        retour = eval1.getDateStart().getTimeInMillis() < eval2.getDateStart().getTimeInMillis() ? -1 :
	           eval1.getDateStart().getTimeInMillis() == eval2.getDateStart().getTimeInMillis() ? 0 : 1;	        
	      }
	      if(id == Evaluation.DATE_DESC){
          // The signs are swapped, so the later start sorts first.
          retour = eval1.getDateStart().getTimeInMillis() < eval2.getDateStart().getTimeInMillis() ? 1 :
             eval1.getDateStart().getTimeInMillis() == eval2.getDateStart().getTimeInMillis() ? 0 : -1;       
        }
	      if(retour != 0){
	        return retour;
	      }
	    }
	    // An empty parameter list or a tie on every parameter gives 0, and a stable sort such as
	    // Collections.sort then keeps those items in their input order.
	    return 0;
	  }
	}
	
	public static Comparator<ItemEvaluation> getComparator(ArrayList<ParametreDeTri> params){
	  // Each call builds a new comparator. The list is not copied, so later edits to it change the
	  // order that this comparator gives.
	  return new ItemEvaluationComparator(params);
	}

}
