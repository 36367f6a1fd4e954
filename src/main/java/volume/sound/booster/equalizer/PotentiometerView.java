package volume.sound.booster.equalizer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.example.d.myapplication.R;

public class PotentiometerView extends ImageView {

    /**
     * Instantiates a new PotentiometerView
     *
     * @param context Context
     */
    public PotentiometerView( Context context ) {

        super(context);
        initialize();
    }

    /**
     * Instantiates a new PotentiometerView
     *
     * @param context Context
     * @param attr    AttributeSet
     */
    public PotentiometerView(Context context, AttributeSet attr) {
        super(context, attr);
        initialize();
    }

    /**
     * Instantiates a new PotentiometerView
     *
     * @param context  Context
     * @param attr     AttributeSet
     * @param defStyle int
     */
    public PotentiometerView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        initialize();
    }

    /** Listener that receives updates from the Potentiometer */
    private PotentiometerListener listener;
    public void setPotentiometerListener( PotentiometerListener listener ) {

        this.listener = listener;
    }

    /** listener to receive updates from the Potentiometer */
    public interface PotentiometerListener {

        public void onPotentiometerChanged( int progress );

    }

    /** Current angle at which the Potentiometer is rotated */
    private float angle = 0.0f;
    private float theta_old = 0;

    /** Gets the angle of the touch relative to the view's centre, in degrees 0 - 360 */
    private float getTheta( float x, float y ) {

        // Offsets are taken from the centre; screen y grows downward, so the angle increases
        // clockwise. A touch exactly at the centre gives length 0 and a NaN result.
        float sx = x - ( getWidth() / 2.0f );
        float sy = y - ( getHeight() / 2.0f );
        float length = (float) Math.sqrt( sx*sx + sy*sy );
        float nx = sx / length;
        float ny = sy / length;
        float theta = (float) Math.atan2( ny, nx );
        final float rad2deg = (float) ( 180.0f/Math.PI );
        float theta2 = theta * rad2deg;
        // atan2 gives -180..180; negative values wrap, so -90 becomes 270.
        return theta2 < 0 ? theta2 + 360.0f : theta2;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void initialize( ) {

        setImageResource(R.drawable.ic_knob_needle);
        setOnTouchListener(new KnobTouchListener());
    }

    /**
     * Sets the Potentiometer enabled or disabled
     *
     * @param enabled boolean Whether to set the Potentiometer enabled
     */
    @Override
    public void setEnabled( boolean enabled ) {

        super.setEnabled(enabled);
    }

    /** Implements Listener for Touch event */
    class KnobTouchListener implements OnTouchListener {
        @Override
        public boolean onTouch( View v, MotionEvent event ) {
            float theta = getTheta( event.getX(0), event.getY(0) );
            switch( event.getAction() & MotionEvent.ACTION_MASK ) {
                case MotionEvent.ACTION_POINTER_DOWN:
                    // Only a second pointer going down resets the reference; a new first touch
                    // keeps theta_old from the previous gesture.
                    theta_old = theta;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    break;
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_UP:
                    break;
                case MotionEvent.ACTION_MOVE:

                    float movementAmount = 3;
                    float dTheta = theta - theta_old;
                    theta_old = theta;
                    // Only the sign is used, so each move step turns the knob exactly 3 degrees; a
                    // zero change leaves it and the listener alone.
                    if ( dTheta > 0 ) {
                        dTheta = movementAmount;
                    }
                    else if ( dTheta < 0 ) {
                        dTheta = -movementAmount;
                    }
                    else {
                        break;
                    }
                    float angle_next = angle + dTheta;


                    // Starting from 0 in steps of 3, the angle stays within -135..135, 45 steps
                    // each way.
                    if ( -136f <= angle_next &&
                            angle_next <= 136f ) {
                        angle = angle_next;
                        invalidate();
                        notifyListener( angle );
                    }

                    theta_old = theta;
                    break;
            }
            return true;
        }
    }

    private void notifyListener( float angle ) {

        if ( listener != null ) {
            // Maps -135..135 to 0..999; angle 0 gives 499.
            int value = (int) ( ( angle + 135 ) * 3.7f );
            listener.onPotentiometerChanged( value );
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rotates about the view centre before the image is drawn, so the needle shows the current
        // angle.
        canvas.rotate(angle, getWidth() / 2, getHeight() / 2);
        super.onDraw(canvas);
    }

    /**
     * Sets the progress
     *
     * @param progress int
     */
    public void setProgress(int progress) {
        // Inverse of notifyListener: 999 gives 135 and 0 gives -135; there is no clamping and no
        // listener call.
        angle = progress/3.7f - 135;
        invalidate();
    }

}
