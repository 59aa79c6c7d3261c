/*
 * Loads the sky data in the background, updating the canvas status text and repainting as it goes.
 * It builds the solar system, loads the constellations, and loads the lines, stars and Messier
 * objects when enabled or not yet loaded. It then creates the label font if needed and applies the
 * theme.
 */
package unnamed;

final class LoaderThread extends Thread {

    private final StarMapCanvas canvas;

    LoaderThread(StarMapCanvas canvas) {
        this.canvas = canvas;
    }

    public final void run() {
        StarMapCanvas.setStatusText(canvas, "Starting Solar System...");
        canvas.repaint();
        StarMapCanvas.setStarData(new SolarSystem());
        canvas.loadConstellations(true);
        if (StarMapCanvas.isConstelLinesEnabled() && !StarMapCanvas.isConstelLinesLoaded(canvas)) {
            canvas.loadConstellationLines(true);
        }
        if (!StarMapCanvas.isStarsLoaded(canvas)) {
            canvas.loadStars(true);
        }
        if (StarMapCanvas.isMessierEnabled() && !StarMapCanvas.isMessierLoaded(canvas)) {
            canvas.loadMessier(true);
        }
        if (StarMapCanvas.getLabelPainter(canvas) == null) {
            StarMapCanvas.setStatusText(canvas, "Loading Font...");
            StarMapCanvas.setLabelPainter(canvas, new MonoTextRenderer());
        }
        MonoTextRenderer.setRedTheme(StarMapCanvas.isRedTheme());
        StarMapCanvas.setStatusText(canvas, "Starting now...");
        canvas.repaint();
        // This is the last call, so the canvas is flagged loaded only after every step above has
        // finished.
        StarMapCanvas.markLoaded(canvas, true);
    }
}
