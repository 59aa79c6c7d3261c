package unnamed;

final class ResetThread extends Thread{
	//canvas to refresh
	private final StarMapCanvas applet;
	//whether to load planet data again after clearing
	private final boolean saveOnExit;
	
	ResetThread(StarMapCanvas a, boolean s){
		applet = a;
		saveOnExit = s;
	}
	
	/**
	 * Clearing comes first so reloaded data never mixes with old. Repaint comes after all catalogs
	 * are reloaded.
	 */
	public final void run(){
		//recompute the Sun and sidereal time for the new date
		StarMapCanvas.getStarDataRef().init();
		//update planet positions
		if(saveOnExit && StarMapCanvas.isPlanetsVisible()){
			StarMapCanvas.getStarDataRef().calculate((StarMapCanvas)StarMapCanvas.getInstance());
		}
		applet.loadStars(false);
		applet.loadMessier(false);
		applet.loadConstellations(false);
		applet.loadConstellationLines(false);
		applet.repaint();
	}
}
