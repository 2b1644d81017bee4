/*
 * Draws user shapes over an optional background bitmap and keeps them in a stack for undo and
 * redo. A touch-down builds a TouchPoint for the current tool and pushes it, and touch-move then
 * edits that entry in place by mutating the PointF or Path it shares. Each invalidate makes onDraw
 * repaint the whole stack from bottom to top. Setters called by the hosting screen change the
 * tool, color, stroke size, text and rotation, and color and size changes rebuild the paints so
 * that only shapes started afterwards use them.
 */
package management.expense.com.expensemanagement.image_editor.custom_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import management.expense.com.expensemanagement.image_editor.model.TouchPoint;

/**
 * Drawing surface. Each shape is a TouchPoint in touchPointStack, drawn bottom to top over the
 * optional bitmap. redoStack holds undone entries for redo. Shape ids in onDraw are 1
 * line, 2 oval, 3 text, 4 arrow, 5 rectangle and 6 freehand path.
 */
public class CustomView extends View {
    /**
     * Bottom-to-top drawing order; the last element is the one edited by touch-move and the only
     * text entry that takes the live rotation.
     */
    Stack<TouchPoint> touchPointStack = new Stack<>();
    private Path path;

    private Paint drawLinePaint, drawCirclePaint, drawFreePaint, drawPaint, arrowPaint;
    private TouchPoint touchPoint;
    private Canvas canvas;

    /**
     * Shared by reference with the newest TouchPoint, so setting these points moves that shape
     * without touching the stack.
     */
    PointF singleTabPoint, movingPoint;
    List<TouchPoint> touchPoints = new ArrayList<>();
    private int currentToolId = 6;

    Stack<TouchPoint> redoStack = new Stack<>();
    private int strokeSize = 10;
    private int rotationValue = 0;
    private int colorCode = Color.RED;
    private String userText = "";
    private TextPaint drawTextPaint;
    private boolean rotationIsOn = false;
    private Context context;
    private Bitmap imageBitmap;

    public CustomView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public CustomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public CustomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Creates fresh Paint objects instead of editing the old ones, so entries already on the stack
     * keep the color and width they were made with; changeColor and setLineStrokeSize call this
     * after updating the fields.
     */
    public void init() {
        drawPaint = new Paint();
        drawPaint.setColor(colorCode);
        drawPaint.setStrokeWidth(strokeSize);

        drawLinePaint = new Paint();
        drawLinePaint.setColor(colorCode);
        drawLinePaint.setStrokeWidth(strokeSize);

        drawCirclePaint = new Paint();
        drawCirclePaint.setStyle(Paint.Style.STROKE);
        drawCirclePaint.setColor(colorCode);
        drawCirclePaint.setAntiAlias(false);
        drawCirclePaint.setStrokeWidth(strokeSize);

        drawFreePaint = new Paint();
        drawFreePaint.setColor(colorCode);
        drawFreePaint.setAntiAlias(true);
        drawFreePaint.setStrokeWidth(10f);
        drawFreePaint.setStyle(Paint.Style.STROKE);
        drawFreePaint.setStrokeJoin(Paint.Join.ROUND);
        drawFreePaint.setStrokeCap(Paint.Cap.ROUND);

        arrowPaint = new Paint();
        arrowPaint.setAntiAlias(true);
        arrowPaint.setColor(colorCode);
        drawFreePaint.setStrokeWidth(10f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            this.canvas = canvas;
            //if image is not empty then set the background image
            if (imageBitmap != null) {
                canvas.drawBitmap(imageBitmap, 0, 0, new Paint());
            }
            // Ids are renumbered 1..n on every draw, so the entry whose id equals the stack size
            // is always the top one.
            int i=1;
            if (touchPointStack != null && !touchPointStack.isEmpty()) {
                for (TouchPoint point : touchPointStack) {
                    point.setId(i);
                    switch (point.getShapeId()) {
                        case 1:
                            canvas.drawLine(point.getSingleTabPoint().x, point.getSingleTabPoint().y, point.getMovingPoint().x, point.getMovingPoint().y, point.getPaint());
                            break;
                        case 3:
                            // Text wraps at half the canvas width, so on a 1080-pixel canvas each
                            // line breaks at 540 pixels.
                            StaticLayout mTextLayout = new StaticLayout(point.getUserText(), point.getTextPaint(), canvas.getWidth()/2, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
                            // The save and restore calls confine the rotate and translate to this
                            // entry, so shapes drawn later are not rotated.
                            canvas.save();
                            // Only the top entry takes the current rotationValue and stores it;
                            // older text keeps the angle saved while it was last on top. For
                            // example, with three entries and text on top, its id 3 equals size 3,
                            // so it turns with each textRotation call.
                            if (point.getId() == touchPointStack.size()) {
                                point.setRotationAngle(rotationValue);
                                canvas.rotate(point.getRotationAngle(), point.getMovingPoint().x, point.getMovingPoint().y);
                            } else {
                                canvas.rotate(point.getRotationAngle(), point.getMovingPoint().x, point.getMovingPoint().y);
                            }
                            // Rotating about movingPoint before translating to it puts the
                            // layout's top-left corner at movingPoint and spins the text around
                            // that corner.
                            canvas.translate(point.getMovingPoint().x, point.getMovingPoint().y);
                            mTextLayout.draw(canvas);
                            canvas.restore();
                            break;
                        case 6:
                            canvas.drawPath(point.getPath(), point.getPaint());
                            break;
                        case 5:
                            canvas.drawRect(point.getSingleTabPoint().x, point.getSingleTabPoint().y,
                                    point.getMovingPoint().x, point.getMovingPoint().y, point.getPaint());
                            break;
                        case 2:
                            RectF oval = new RectF(point.getSingleTabPoint().x, point.getSingleTabPoint().y,
                                    point.getMovingPoint().x, point.getMovingPoint().y);

                            canvas.drawOval(oval, point.getPaint());
                            break;
                        case 4:
                            drawTriangle(canvas, point, point.getMovingPoint().x, point.getMovingPoint().y, 50);
                            break;
                    }
                    i++;
                }
            }
        } catch (Exception e) {
            // A failure in any entry is printed and stops the entries above it from being drawn in
            // this frame.
            e.printStackTrace();
        }
    }

    /**
     * Draws an arrow: a triangle at (x, y) turned to point along the drag, plus a line from the
     * touch-down point to the moving point. The angle is -atan2(dx, dy) in degrees plus 180.
     * Dragging straight down (dx 0, dy 100) gives 180, which flips the upward tip to point down.
     * Dragging right (dx 100, dy 0) gives -90 + 180 = 90, which turns the tip clockwise to the
     * right.
     */
    private void drawTriangle(Canvas canvas, TouchPoint point, float x, float y, int width) {
        int halfWidth = width / 2;
        int deltaX = (int) (point.getMovingPoint().x - point.getSingleTabPoint().x);
        int deltaY = (int) (point.getMovingPoint().y - point.getSingleTabPoint().y);
        double rotation = -Math.atan2(deltaX, deltaY);
        rotation = Math.toDegrees(rotation) + 180;

        //Create a new Path.
        Path path = new Path();
        //Set the first pair of (x, y) coordinates for the triangle.
        path.moveTo(x, y - halfWidth); // Top
        path.lineTo(x - halfWidth, y + halfWidth); // Bottom left
        path.lineTo(x + halfWidth, y + halfWidth); // Bottom right
        path.lineTo(x, y - halfWidth); // Back to Top
        path.close();

        canvas.save();
        //rotate the canvas
        canvas.rotate((int) rotation, x, y);
        canvas.drawPath(path, point.getPaint());
        canvas.restore();

        //Draw Line from Single tapped point to Moving point
        canvas.drawLine(point.getSingleTabPoint().x, point.getSingleTabPoint().y, point.getMovingPoint().x, point.getMovingPoint().y, point.getPaint());
    }

    /**
     * Touch-down creates the next stack entry and clears the redo history, while touch-move
     * extends the freehand path or moves the shared end point of the newest shape. Returning true
     * keeps the view receiving the rest of the gesture, and invalidate runs even after a caught
     * exception.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (currentToolId == 6) {
                        // Each stroke gets its own Path so earlier strokes stay unchanged; all
                        // strokes share drawFreePaint until init replaces it.
                        path = new Path();
                        touchPoint = new TouchPoint();
                        touchPoint.setShapeId(currentToolId);
                        touchPoint.setSingleTabPoint(singleTabPoint);
                        touchPoint.setPaint(drawFreePaint);
                        touchPoint.setPath(path);
                        touchPoint.setMovingPoint(movingPoint);
                        touchPointStack.add(touchPoint);
                        path.moveTo(event.getX(), event.getY());
                        postInvalidate();
                    } else {
                        //initialize the variable with empty instance
                        if (currentToolId != 3) {
                            singleTabPoint = new PointF();
                            movingPoint = new PointF();

                            singleTabPoint.set(event.getX(), event.getY());
                            movingPoint.set(event.getX(), event.getY());
                            touchPoint = new TouchPoint();
                            touchPoint.setShapeId(currentToolId);
                            touchPoint.setSingleTabPoint(singleTabPoint);
                            touchPoint.setMovingPoint(movingPoint);

                            if (currentToolId == 1) {
                                touchPoint.setPaint(drawPaint);
                            }
                            if (currentToolId == 4) {
                                touchPoint.setPaint(drawPaint);
                            } else {
                                touchPoint.setPaint(drawCirclePaint);
                            }
                            touchPointStack.add(touchPoint);
                        } else {
                            if (currentToolId == 3) {
                                singleTabPoint.set(event.getX(), event.getY());
                                movingPoint.set(event.getX(), event.getY());
                            }
                        }
                    }
                    // Any new touch discards the undone entries, so redo works only directly after
                    // undo.
                    redoStack.clear();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if ((event.getX() > 50 || event.getX() < canvas.getWidth()) && (event.getY() > 100 || event.getY() < canvas.getHeight())) {
                        if (currentToolId == 6) {
                            path.lineTo(event.getX(), event.getY());
                            postInvalidate();
                        } else {
                            // Changing movingPoint in place updates the newest entry, since that
                            // entry holds this same PointF.
                            movingPoint.set(event.getX(), event.getY());
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        invalidate();
        return true;
    }

    /**
     * Moves the top entry onto redoStack and repaints; it does nothing when the stack is empty.
     */
    public void undo() {
        if (touchPointStack.size() > 0) {
            redoStack.add(touchPointStack.pop());
            invalidate();
        }
    }

    /**
     * Moves the most recently undone entry back on top of the drawing stack; it does nothing when
     * nothing has been undone.
     */
    public void redo() {
        if (touchPointStack.size() > -1) {
            if (redoStack.size() > 0) {
                touchPointStack.push(redoStack.pop());
                invalidate();
            }
        }
    }

    public void setCurrentToolId(int currentToolId) {
        this.currentToolId = currentToolId;
        // Resetting this means a text entry left on top is drawn at 0 degrees on the next frame.
        rotationValue = 0;
    }

    /**
     * Pushes a new entry at the view centre that holds the text and a TextPaint in the current
     * color. Font size is three times pSize, with 30 used when pSize is null or empty, so "20"
     * gives 60 and empty gives 90; a non-numeric pSize makes Integer.parseInt throw. The tool is
     * then set to 3, so later taps reposition this entry.
     */
    public void setUserText(String userText, String pSize) {
        int mSize = Integer.parseInt((TextUtils.isEmpty(pSize)?"30":pSize)) * 3;
        this.userText = userText;
        singleTabPoint = new PointF();
        movingPoint = new PointF();
        singleTabPoint.set(getWidth() / 2, getHeight() / 2);
        movingPoint.set(getWidth() / 2, getHeight() / 2);
        touchPoint = new TouchPoint();
        touchPoint.setShapeId(currentToolId);
        touchPoint.setSingleTabPoint(singleTabPoint);
        touchPoint.setMovingPoint(movingPoint);

        drawTextPaint = new TextPaint();
        drawTextPaint.setStyle(Paint.Style.FILL);
        drawTextPaint.setColor(colorCode);
        drawTextPaint.setTextSize(mSize);

        touchPoint.setUserText(userText);
        touchPoint.setTextPaint(drawTextPaint);
        touchPointStack.add(touchPoint);
        currentToolId = 3;
        invalidate();
    }

    public void changeColor(int col) {
        this.colorCode = col;
        init();
    }

    public void setImageBitmap(Bitmap imageBitmap) {
        try {
            this.imageBitmap = imageBitmap;
            invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearAllDrawItem() {
        touchPointStack.clear();
        redoStack.clear();
        touchPoints.clear();
    }

    public void setLineStrokeSize(int lineStrokeSize) {
        strokeSize = lineStrokeSize;
        init();
    }

    /**
     * Steps the top text's angle by 30 degrees and wraps from 360 back to 30, so the sequence is
     * 30, 60, ..., 330, 30.
     */
    public void textRotation() {
        rotationValue = rotationValue + 30;
        if (rotationValue >= 360) {
            rotationValue = 30;
        }
        rotationIsOn = true;
        invalidate();
    }
}
