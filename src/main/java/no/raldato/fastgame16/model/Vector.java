/*
 * Holds two replaceable Position endpoints and derives from them the length, the signed x and y
 * offsets and the unit direction. Every value is recomputed from the current endpoints on each
 * call.
 */
package no.raldato.fastgame16.model;

public class Vector {
    Position startpos;
    Position endpos;

    public Vector(Position startpos, Position endpos) {
        this.startpos = startpos;
        this.endpos = endpos;
    }

    public Position getStartpos() {
        return startpos;
    }

    public void setStartpos(Position startpos) {
        this.startpos = startpos;
    }

    public Position getEndpos() {
        return endpos;
    }

    public void setEndpos(Position endpos) {
        this.endpos = endpos;
    }

    public double getLength(){
        //length² = x² + y² | length of a vector
        double width = Math.abs(endpos.getX() - startpos.getX());
        double height = Math.abs(endpos.getY() - startpos.getY());
        // Example: (1,1) to (4,5) gives width 3 and height 4, so length 5; squaring means the abs
        // calls do not change the result.
        return Math.sqrt((width * width) + (height * height));
    }

    public double getXLength() {
        // Signed, unlike getLength: negative when the end lies left of the start.
        return endpos.getX() - startpos.getX();
    }

    public double getYLength() {
        return endpos.getY() - startpos.getY();
    }

    /**
     * A signed unit component, e.g. (0,0) to (3,4) gives 0.6 and 0.8. If start equals end, both are
     * 0.
     */
    public double getXDirection() {
        return getLength() == 0 ? 0 : (getXLength() / getLength()); //normalize
    }

    public double getYDirection() {
        return getLength() == 0 ? 0 : (getYLength() / getLength()); //normalize
    }
}
