package unnamed;

final class ScreenUpdater extends Thread{

    public final void run(){
        if(StarMapCanvas.isPlanetsVisible()){
        	StarMapCanvas.getStarDataRef().calculate((StarMapCanvas)StarMapCanvas.getInstance());
        }
    }

    /**
     * The canvas is not kept; run works only from the canvas's static state.
     */
    ScreenUpdater(StarMapCanvas c){
    }
}
