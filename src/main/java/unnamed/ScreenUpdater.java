package unnamed;

final class ScreenUpdater extends Thread{

    /**
     * Neither argument is kept; run works only from the canvas's static state.
     */
    private ScreenUpdater(StarMapCanvas c, byte b){}

    public final void run(){
        if(StarMapCanvas.isPlanetsVisible()){
        	StarMapCanvas.getStarDataRef().calculate((StarMapCanvas)StarMapCanvas.getInstance());
        }
    }

    ScreenUpdater(StarMapCanvas c){
    	this(c, (byte) 0);
    }
}
