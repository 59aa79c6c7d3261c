package unnamed;

final class ResetThread extends Thread{
	//canvas to refresh
	private final StarMapCanvas canvas;
	//whether to load planet data again after clearing
	private final boolean recomputePlanets;
	
	ResetThread(StarMapCanvas canvas, boolean recomputePlanets){
		this.canvas = canvas;
		this.recomputePlanets = recomputePlanets;
	}
	
	/**
	 * Clearing comes first so reloaded data never mixes with old. Repaint comes after all catalogs
	 * are reloaded.
	 */
	public final void run(){
		//recompute the Sun and sidereal time for the new date
		StarMapCanvas.getStarDataRef().init();
		//update planet positions
		if(recomputePlanets && StarMapCanvas.isPlanetsVisible()){
			StarMapCanvas.getStarDataRef().calculate((StarMapCanvas)StarMapCanvas.getInstance());
		}
		canvas.loadStars(false);
		canvas.loadMessier(false);
		canvas.loadConstellations(false);
		canvas.loadConstellationLines(false);
		canvas.repaint();
	}
}
