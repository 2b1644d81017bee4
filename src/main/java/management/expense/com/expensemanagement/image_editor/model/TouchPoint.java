/*
 * Holds the state of one touch-drawn item in the image editor: a drawing path and its paint, a
 * moving point, a single-tap point, a rotation angle, and optional user text with its own text
 * paint, plus two integer ids. It only stores values, which callers set and read through plain
 * accessors.
 */
package management.expense.com.expensemanagement.image_editor.model;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.text.TextPaint;

public class TouchPoint {

    private int id;
    private Path path;
    private Paint paint;
    private PointF movingPoint;
    private PointF singleTabPoint;
    private int rotationAngle;
    private String userText;
    private TextPaint textPaint;
    private int shapeId;

    /**
     * Both points start as (0,0) objects rather than null, so callers can read or change them
     * before any setter runs. Rotation starts at -1 rather than 0, so an unset angle can be told
     * apart from one set to zero. Path, paint, text and text paint stay null until set.
     */
    public TouchPoint(){
        movingPoint = new PointF();
        singleTabPoint = new PointF();
        rotationAngle = -1;
    }

    public void setId(int id){
        this.id = id;
    }

    public int getId(){
        return id;
    }

    public void setRotationAngle(int rotationAngle){
        this.rotationAngle = rotationAngle;
    }

    public int getRotationAngle(){
        return rotationAngle;
    }

    public String getUserText() {
        return userText;
    }

    public void setUserText(String userText) {
        this.userText = userText;
    }

    public void setTextPaint(TextPaint textPaint) {
        this.textPaint = textPaint;
    }

    public TextPaint getTextPaint() {
        return textPaint;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public Path getPath() {
        return path;
    }

    public PointF getMovingPoint() {
        return movingPoint;
    }

    public void setMovingPoint(PointF movingPoint) {
        this.movingPoint = movingPoint;
    }

    public PointF getSingleTabPoint() {
        return singleTabPoint;
    }

    public void setSingleTabPoint(PointF singleTabPoint) {
        this.singleTabPoint = singleTabPoint;
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    public Paint getPaint(){
        return paint;
    }

    public int getShapeId() {
        return shapeId;
    }

    public void setShapeId(int shapeId) {
        this.shapeId = shapeId;
    }

}
