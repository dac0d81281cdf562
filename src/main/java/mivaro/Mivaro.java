/*
 * Custom view that draws one resistor-circuit picture chosen by an integer type from 0 to 7, with
 * text labels for types 0 to 4. Constructors set type first, then init decodes the matching
 * bitmap, records its size for onMeasure and builds the paints; setA repeats this for a new type.
 * Callers fill the text through stringBufferAppend for types 0 to 2, stringBufferAppendZvezda for
 * type 3, or setValueDivider for type 4, and each of these schedules a redraw. onDraw measures the
 * shared text buffer, then places the labels and the bitmap according to type.
 */
package mivaro;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import uu.lab.alex1001000.connecting_resistors.R;

public class Mivaro extends View
{
    /**
     * Size of the decoded bitmap, read by onMeasure; for types 0 and 1 the height is 1.5 times the
     * bitmap height, which leaves room for the label that onDrawResistor draws above the image.
     */
    private int widthResistor;
    private int heightResistor;

    /**
     * Types 0 and 1 each keep their bitmap in their own field, while types 2 to 7 all share
     * resistor_paralel.
     */
    private Bitmap resistor_posled_n;
    private Bitmap resistor_posled_a;
    private Bitmap resistor_paralel;

    private Rect bounds;
    /**
     * Label text shared by every text-drawing type; init always fills it with at least a prefix,
     * so its length is never zero when onDrawResistor divides by it.
     */
    private StringBuffer st_bf;
    /**
     * Seven labels for type 4, read by index in step with the x and y tables in onDrawResistor;
     * only type 4 allocates this array.
     */
    private StringBuffer valueDivider[];

    private String sigma=Character.toString('\u03A3');
    private String r_symbol="R = ";

    private String r_12="R12=";
    private String r_23="R23=";
    private String r_31="R31=";

    private String r_1="R1=";
    private String r_2="R2=";
    private String r_3="R3=";

    private Paint paintResistor;
    private Paint paintText;
    private Paint paintTextDivider;

    private String r_value="100";

    /**
     * Selects picture and layout, 0 to 7; any other value decodes no bitmap, leaves the measured
     * size at 0 and draws nothing in onDrawResistor.
     */
    private int type=0;
    /**
     * End offsets of the three labelled parts of st_bf, set by stringBufferAppendZvezda; while
     * they are all 0 every row drawn for type 3 is an empty string.
     */
    private int indexA=0;
    private int indexB=0;
    private int indexC=0;

    /**
     * Screen density factor that converts the text sizes from density-independent units to pixels.
     */
    private float scale=1;

    private final String TAG="ResistorView";

    public Mivaro(Context context)
    {
        super(context);
        init(context);
    }

    public Mivaro(Context context,int type)
    {
        super(context);
        this.type=type;
        init(context);
    }

    public Mivaro(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // The first attribute of the resistor styleable gives the type, defaulting to 0; it must
        // be read before init, which picks the bitmap from it.
        TypedArray a=context.obtainStyledAttributes(attrs,R.styleable.resistor);
        type=a.getInteger(0,0);
        a.recycle();
        init(context);
    }

    public Mivaro(Context context, AttributeSet attrs, int defStyle)
    {
        super(context,attrs,defStyle);
        TypedArray a=context.obtainStyledAttributes(attrs,R.styleable.resistor);
        type=a.getInteger(0,0);
        a.recycle();
        init(context);
    }

    /**
     * Resets the label to the default value, loads both fonts from assets, decodes the bitmap for
     * the current type and sets up the three paints. Rerunning it, as setA does, replaces the
     * label and, for type 4, the divider labels with a fresh array of seven empty slots.
     */
    private void init(Context context)
    {
        st_bf=new StringBuffer();
        stringBufferAppend(r_value);//значение сопротивления. установлено по умолчанию

        Typeface font=Typeface.createFromAsset(context.getAssets(),"Myriad-Pro-Light_31642.ttf");
        Typeface font_value=Typeface.createFromAsset(context.getAssets(),"GOST_AU.ttf");
        //выбираем изображение, в зависимости от типа
        switch (type)
        {
            case 0:
                resistor_posled_a=BitmapFactory.decodeResource(getResources(), R.drawable.posled_n);//изображение резистора
                widthResistor=resistor_posled_a.getWidth();//получаем ширину изображения
                heightResistor= (int)(resistor_posled_a.getHeight()*1.5f);
                break;
            case 1:
                resistor_posled_n=BitmapFactory.decodeResource(getResources(), R.drawable.posled_n);//изображение резистора
                widthResistor=resistor_posled_n.getWidth();//получаем ширину изображения
                heightResistor= (int)(resistor_posled_n.getHeight()*1.5f);
                break;
            case 2:
                resistor_paralel=BitmapFactory.decodeResource(getResources(), R.drawable.resistor_paralel);//изображение резистора
                widthResistor=resistor_paralel.getWidth();
                heightResistor=resistor_paralel.getHeight();
                break;
            case 3:
                resistor_paralel=BitmapFactory.decodeResource(getResources(), R.drawable.zvezda);//изображение
                widthResistor=resistor_paralel.getWidth();
                heightResistor=resistor_paralel.getHeight();
                break;
            case 4:
                resistor_paralel=BitmapFactory.decodeResource(getResources(), R.drawable.divider_resistor);//изображение
                widthResistor=resistor_paralel.getWidth();
                heightResistor=resistor_paralel.getHeight();
                valueDivider=new StringBuffer[7];
                break;
            case 5:
                resistor_paralel=BitmapFactory.decodeResource(getResources(), R.drawable.resistor_diode);//изображение
                widthResistor=resistor_paralel.getWidth();
                heightResistor=resistor_paralel.getHeight();
                break;
            case 6:
                resistor_paralel=BitmapFactory.decodeResource(getResources(), R.drawable.resistor_diode_parallel);//изображение
                widthResistor=resistor_paralel.getWidth();
                heightResistor=resistor_paralel.getHeight();
                break;
            case 7:
                resistor_paralel=BitmapFactory.decodeResource(getResources(), R.drawable.resistor_diode_three);//изображение
                widthResistor=resistor_paralel.getWidth();
                heightResistor=resistor_paralel.getHeight();
                break;
        }

        Resources curRes=context.getResources();

        scale=curRes.getDisplayMetrics().density;

        paintResistor=new Paint(Paint.ANTI_ALIAS_FLAG);//сглаживание и сопротивление

        paintText=new Paint();//просто компонент для отрисовки текста
        paintText.setAntiAlias(true);//сглаживание текста
        paintText.setTypeface(font);//шрифт
        // Type 3 draws its rows at 25*scale, so its first draw measures bounds at that size too.
        paintText.setTextSize((type==3 ? 25 : 35)*scale);//коэф-т масштабирования для текста
        paintText.setARGB(220,130,130,129);//цвет текста

        bounds=new Rect();

        paintTextDivider=new Paint();
        paintTextDivider.setAntiAlias(true);
        paintTextDivider.setTypeface(font_value);
        // Divider labels take their size from a dimension resource that is already in pixels, so
        // it is not multiplied by scale.
        paintTextDivider.setTextSize(curRes.getDimensionPixelSize(R.dimen.u_1));
        paintTextDivider.setARGB(255,130,130,129);
    }

    /**
     * AT_MOST and EXACTLY take the offered size. UNSPECIFIED gives heightResistor, and onMeasure
     * gives an unspecified width widthResistor instead.
     */
    private int measure(int spec)
    {
        // Example: type 0 with a 40-pixel-high bitmap has heightResistor 60, so an unspecified
        // height measures 60.
        int result=heightResistor;
        int specMode= MeasureSpec.getMode(spec);
        int specSize=MeasureSpec.getSize(spec);

        if (specMode==MeasureSpec.AT_MOST)
            result=specSize;
        else if (specMode==MeasureSpec.EXACTLY)
            result=specSize;

        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        //Константы MeasureSpec.AT_MOST и MeasureSpec.EXACTLY
        //показывают режим размеров,
        // заданных в соответствующих параметрах.
        setMeasuredDimension(MeasureSpec.getMode(widthMeasureSpec)==MeasureSpec.UNSPECIFIED ?
                        widthResistor : measure(widthMeasureSpec),
                measure(heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        onDrawResistor(canvas);
    }

    private void onDrawResistor(Canvas canvas)
    {

        paintText.getTextBounds(st_bf.toString(),0,st_bf.length(),bounds);//получаем прямоугольник текста
        // dx is the average glyph width of the label: a 140-pixel-wide label of 7 characters gives
        // 20, used as a left margin for types 2 and 3.
        int dx=bounds.width()/st_bf.length();//сдвиг по ширине текста относительно центра
        int i;

        switch (type)
        {
            case 0:
                // Types 0 and 1 centre the label horizontally with its baseline at 1.5 text
                // heights, and draw the bitmap centred starting one text height down.
                canvas.drawText(st_bf.toString(),canvas.getWidth()/2-bounds.width()/2,bounds.height()+bounds.height()/2,paintText);
                canvas.drawBitmap(resistor_posled_a, canvas.getWidth()/2-widthResistor/2, bounds.height(), paintResistor);//рисуем изображение резистора
                break;
            case 1:
                canvas.drawText(st_bf.toString(),canvas.getWidth()/2-bounds.width()/2,bounds.height()+bounds.height()/2,paintText);
                canvas.drawBitmap(resistor_posled_n, canvas.getWidth()/2-widthResistor/2, bounds.height(), paintResistor);//рисуем изображение резистора
                break;
            case 2:
                // Type 2 puts the label one average glyph width from the left, centred vertically,
                // and the bitmap directly to the right of the label's measured width.
                canvas.drawText(st_bf.toString(), dx, canvas.getHeight()/2+bounds.height()/2, paintText);//рисуем текст
                canvas.drawBitmap(resistor_paralel, bounds.width(), 0, paintResistor);//рисуем изображение резистора
                break;
            case 3:
                // init has already set this size, so bounds above are measured at 25*scale.
                paintText.setTextSize(25 * scale);//коэф-т масштабирования для текста
                // The three rows sit at 2, 4 and 6 text heights, and the substrings use the
                // offsets recorded by stringBufferAppendZvezda to split the buffer.
                canvas.drawText(st_bf.substring(0,indexA), dx, bounds.height()*2, paintText);//R1
                canvas.drawText(st_bf.substring(indexA,indexB), dx, bounds.height()*4, paintText);//R2
                canvas.drawText(st_bf.substring(indexB,indexC), dx, bounds.height()*6, paintText);//R3
                // The star bitmap starts dx to the right of the centre, leaving the left half of
                // the view for the three rows.
                canvas.drawBitmap(resistor_paralel, canvas.getWidth()/2+dx, 0, paintResistor);
                break;
            case 4:
                canvas.drawBitmap(resistor_paralel, canvas.getWidth()/2-widthResistor/2, 0, paintResistor);
                // dx_ is the left margin that centres the bitmap; the integer difference is halved
                // before conversion, so a 500-pixel canvas and a 300-pixel bitmap give 100.
                float dx_=(canvas.getWidth()-resistor_paralel.getWidth())/2;//сдвиг от центра
                // Each label position is a fixed fraction of the bitmap size, so labels stay on
                // their spots whatever the bitmap resolution; with a 300-pixel-wide bitmap and dx_
                // of 100 the first x is 0.18*300+100 = 154.
                float[] x={(resistor_paralel.getWidth()*0.18f)+ dx_,(resistor_paralel.getWidth()*0.59f)+dx_,
                        (resistor_paralel.getWidth()*0.146f)+dx_,(resistor_paralel.getWidth()*0.545f)+dx_,
                        (resistor_paralel.getWidth()*0.146f)+dx_,(resistor_paralel.getWidth()*0.555f)+dx_,
                        dx_+(resistor_paralel.getWidth()*0.4f)
                };
                float[] y={
                        (resistor_paralel.getHeight()*0.138f),(resistor_paralel.getHeight()*0.138f),
                            (resistor_paralel.getHeight()*0.33f),(resistor_paralel.getHeight()*0.33f),
                            (resistor_paralel.getHeight()*0.756f),(resistor_paralel.getHeight()*0.756f),
                            (resistor_paralel.getHeight()*0.941f)
                };


                // Loops over all seven positions, so setValueDivider must supply at least seven
                // entries; save and restore keep each translation from shifting the next label.
                for (i=0;x.length>i;i++)
                {
                    canvas.save();
                    canvas.translate(x[i],y[i]);
                    canvas.drawText(String.valueOf(valueDivider[i]), 0, 0, paintTextDivider);
                    canvas.restore();
                }
                break;
            case 5:
                // Types 5 to 7 draw only their bitmap, shifted right by 0.4 of its own width, with
                // no label.
                canvas.drawBitmap(resistor_paralel, resistor_paralel.getWidth()/2.5f, 0, paintResistor);
                break;
            case 6:
                canvas.drawBitmap(resistor_paralel, resistor_paralel.getWidth()/2.5f, 0, paintResistor);
                break;
            case 7:
                canvas.drawBitmap(resistor_paralel, resistor_paralel.getWidth()/2.5f, 0, paintResistor);
                break;
        }
    }

    /**
     * Replaces the whole label with the sigma prefix, "R = " and the given value, so "100" becomes
     * "ΣR = 100", then schedules a redraw.
     */
    public void stringBufferAppend(String st)
    {
        st_bf.delete(0,st_bf.length());//очищаем буфер
        st_bf.append(sigma).append(r_symbol).append(st);
        invalidate();
    }

    /**
     * With zvezda set, the three values are labelled R12/R23/R31, otherwise R1/R2/R3.
     */
    public void stringBufferAppendZvezda(String a,String b,String c,boolean zvezda)
    {
        st_bf.delete(0,st_bf.length());//очищаем буфер
        st_bf.append((zvezda) ? r_12 : r_1).append(a);
        // Each index records where one labelled value ends, letting onDrawResistor cut the buffer
        // into three rows.
        indexA=st_bf.length();
        st_bf.append((zvezda ? r_23 : r_2)).append(b);
        indexB=st_bf.length();
        st_bf.append((zvezda) ? r_31 : r_3).append(c);
        indexC=st_bf.length();
        invalidate();
    }

    /**
     * Switches to another picture type at runtime; because init reruns, the label goes back to the
     * default value and any earlier text must be set again.
     */
    public void setA(Context context,int type)
    {
        this.type=type;
        init(context);
    }

    public void setValueDivider(StringBuffer[] value)
    {
        // Stores the caller's array reference itself, so changes to its entries appear on the next
        // redraw.
        this.valueDivider=value;
        invalidate();
    }
}
