/*
 * Draws a horizontal strip of candidate words, scrolls it when the user drags, and replaces one
 * word of the selected candidate when the user taps a suggestion. onDraw lays the items out left
 * to right, records each item's start and width, marks the item under touchX as pressedIndex, and
 * animates scrollX toward targetScrollX. onTouchEvent first passes events to the gesture detector
 * for scrolling and stores touchX for the next draw. On release it calls pickCandidate, which
 * writes pendingSuggestions[pressedIndex] over word wordIndex of candidates[selectedIndex] and
 * then resets the scroll and touch state.
 */
package com.quarevan.english_keyboard.candidates;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.quarevan.english_keyboard.R;
import com.quarevan.english_keyboard.model.MyInputMethodService;

import java.util.ArrayList;
import java.util.List;

/** A view that displays candidates. */
@SuppressWarnings("ALL")
public class CandidateView extends View {
    private static final List<String> EMPTY_CANDIDATES = new ArrayList<String>();
    private int dividerColor;
    private int accentColor;
    private int textColor;
    private int highlightColor;
    private final Paint paint;
    private final Drawable selector;
    private final GestureDetector gestureDetector;
    /**
     * Sum of the item widths from the last onDraw pass. It is the scroll range and the upper bound
     * for drag scrolling.
     */
    private int totalWidth;
    private MyInputMethodService service;
    /**
     * The strings drawn in the strip. onDraw shows only the first 32, which matches the length of
     * itemWidths and itemStarts.
     */
    private List<String> candidates;
    private int defaultScrollX;
    /* Index of the candidate whose word gets replaced when a suggestion is picked */
    private int selectedIndex = -1;

    /* X-coordinate of the touch */
    private int touchX = -1;
    /**
     * The scroll position onDraw animates toward, 20 pixels per frame, until getScrollX equals it.
     */
    private int targetScrollX;
    /* Index of the word inside the selected candidate that gets replaced */
    private int wordIndex = -1;

    /* Width of each candidate item */
    private int[] itemWidths = new int[32];

   /* X-coordinate of where each item is located */
    private int[] itemStarts = new int[32];

    private int verticalPadding;
    /**
     * The item that the last onDraw found under touchX. A pick or a release sets it to -1, while
     * its starting value is 0.
     */
    private int pressedIndex;
    /**
     * Set by a drag in the gesture listener and cleared on ACTION_DOWN. While it is set, no item
     * is highlighted and a release picks nothing.
     */
    private boolean userScrolling;
    /**
     * Chooses the bold item: item 1 when false, item 0 when true.
     */
    private boolean swapBoldItem;
    /**
     * The replacement words. A pick reads the entry at the pressed index and then sets the list to
     * null, so each list can serve only one pick.
     */
    private List<String> pendingSuggestions;
    /**
     * The background padding, read once on the first draw. Its top is where the selector and the
     * dividers begin.
     */
    private Rect padding;
    /**
     * Converts a drag into a horizontal scroll, keeping scrollX between 0 and totalWidth minus the
     * view width.
     */
    class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            userScrolling = true;

            // Example: totalWidth 900, width 600, scrollX 250 and distanceX 80 give min(300, 330)
            // = 300. If the content is narrower than the view, the min is negative and the max
            // turns it into 0.
            final int scrollBy = (int) Math.max(0, Math.min(totalWidth - getWidth(), getScrollX() + distanceX));
            targetScrollX = scrollBy;
            scrollTo(scrollBy, getScrollY());
            invalidate();
            return true;
        }
    }

    /**
     * Construct a CandidateView for showing suggested words for completion.
     */
    @SuppressLint("ResourceType")
    public CandidateView(Context context) {
        super(context);
        // The platform list selector is drawn behind the touched item. Forcing the enabled,
        // focused and pressed states makes it draw with its pressed look.
        selector = context.getResources().getDrawable(
                android.R.drawable.list_selector_background);
        selector.setState(new int[] { android.R.attr.state_enabled,
                android.R.attr.state_focused, android.R.attr.state_window_focused,
                android.R.attr.state_pressed });

        Resources r = context.getResources();
        
        // The background and all four colours read the same resource. The bold item differs from
        // the others only by its fake-bold text.
        setBackgroundColor(r.getColor(R.color.gray));
        textColor = r.getColor(R.color.gray);
        highlightColor = r.getColor(R.color.gray);
        accentColor = r.getColor(R.color.gray);
        dividerColor = r.getColor(R.color.gray);
        verticalPadding = r.getDimensionPixelSize(R.dimen.candidate_vertical_padding);
        
        paint = new Paint();
        paint.setColor(textColor);
        paint.setAntiAlias(true);
        paint.setTextSize(r.getDimensionPixelSize(R.dimen.candidate_font_height));
        paint.setStrokeWidth(0);
        
        gestureDetector = new GestureDetector(null, new ScrollGestureListener());
        setHorizontalFadingEdgeEnabled(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
    }
    
    /**
     * Moves scrollX 20 pixels toward targetScrollX and snaps to the target when a step would pass
     * it. onDraw calls this again while the two differ, so each frame advances one step. Example:
     * from 0 to a target of 50, the steps are 20, 40, then 50.
     */
    private void animateScroll() {
        int x = getScrollX();
        int target = targetScrollX;
        if (target > x) {
            x += ANIMATION_STEP;
            if (x >= target) {
                x = target;
                // Layout is requested only on the step that reaches the target.
                requestLayout();
            }
        } else {
            x -= ANIMATION_STEP;
            if (x <= target) {
                x = target;
                requestLayout();
            }
        }
        scrollTo(x, getScrollY());
        invalidate();
    }
    
    /** Pixels scrolled per animation step */
    private static final int ANIMATION_STEP = 20;
    
    public void setService(MyInputMethodService listener) {
        service = listener;
    }
    
    @Override
    public int computeHorizontalScrollRange() {
        return totalWidth;
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        // A null canvas is allowed: pickCandidate calls onDraw(null) to recompute item positions
        // and totalWidth without painting anything.
        if (canvas != null) {
            super.onDraw(canvas);
        }
        // Resetting totalWidth first means the scroll range is 0 when nothing is drawn.
        totalWidth = 0;
        if (candidates == null && pendingSuggestions == null) return;
        
        if (padding == null) {
        	padding = new Rect(0, 0, 0, 0);
            if (getBackground() != null) {
            	getBackground().getPadding(padding);
            }
        }

        List<String> words = candidates;
        // Capped at 32 so that i stays inside itemStarts and itemWidths.
        int size = Math.min(32, words.size());
        int height = getHeight();
        Rect rect = padding;
        Paint paint = this.paint;
        int touch = touchX;
        int scrollX = getScrollX();
        boolean userScrolling = this.userScrolling;
        boolean swapBoldItem = this.swapBoldItem;
        boolean hasCanvas = canvas != null;
        // The baseline that centres the text vertically. Ascent is negative, so subtracting it
        // adds. Example: height 100, text size 40 and ascent -37 give (100 - 40) / 2 + 37 = 67.
        int baseline = (int) (((((float) height) - paint.getTextSize()) / 2.0f) - paint.ascent());
        int xi = 0;
        int i = 0;
        while (i < size) {
            String word = words.get(i);
            // Each item is its text width plus CANDIDATE_PADDING on both sides, 140 pixels in all.
            // For example, 60 pixels of text makes an item 200 wide.
            int advance = (int) paint.measureText(word) + (CANDIDATE_PADDING * 2);

            itemStarts[i] = xi;
            itemWidths[i] = advance;
            paint.setColor(textColor);

            // touchX is in view coordinates, so scrollX is added before comparing it with item
            // starts. Example: touch 50 with scrollX 300 gives 350, which falls inside an item
            // starting at 300 that is 200 wide.
            if (touch != -1 && touch + scrollX >= xi && touch + scrollX < xi + advance && !userScrolling) {
                if (canvas != null) {
                    // The canvas is moved to the item's start so the selector bounds can be
                    // item-relative, then moved back so later items draw in place.
                    canvas.translate((float) xi, 0.0f);
                    selector.setBounds(0, rect.top, advance, height);
                    selector.draw(canvas);
                    canvas.translate((float) (-xi), 0.0f);
                }
                pressedIndex = i;
            }

            if (hasCanvas) {
                // Item 1, or item 0 when swapBoldItem is set, gets the bold highlight. Every other
                // item after the first uses the divider colour, and item 0 keeps textColor.
                if ((i == 1 && !swapBoldItem) || (i == 0 && swapBoldItem)) {
	            	paint.setFakeBoldText(true);
	            	paint.setColor(highlightColor);
            	} 
                else if (i != 0) {           
	            	paint.setColor(dividerColor);
            	}
                // The text starts 20 pixels into the item, not at CANDIDATE_PADDING.
                canvas.drawText(word, xi + 20, baseline, paint);
                paint.setColor(dividerColor);
                // A divider is drawn at each item's right edge, offset by half a pixel, from the
                // padding top to one pixel below the view's height.
                canvas.drawLine(xi + advance + 0.5f, rect.top, xi + advance + 0.5f, height + 1,
                        paint);
                paint.setFakeBoldText(false);
            }
            xi += advance;
            i++;
        }
        totalWidth = xi;
        // Each draw takes one more animation step while the target has not been reached.
        if (targetScrollX != getScrollX()) {
            animateScroll();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 50 pixels of width. An exact spec replaces this value and an at-most spec caps
        // it.
        int measuredWidth = resolveSize(50, widthMeasureSpec);
        
        // Desired height: text height plus vertical padding and the selector's padding
        Rect padding = new Rect();
        selector.getPadding(padding);
        int desiredHeight = ((int) paint.getTextSize()) + verticalPadding + padding.top + padding.bottom ;
        
        // Maximum possible width and desired height
        setMeasuredDimension(measuredWidth,
                resolveSize(desiredHeight, heightMeasureSpec));
    }

    private static final int CANDIDATE_PADDING = 70;

    /**
     * Handles touch events on the candidate view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent me) {
        // A scroll consumed by the detector ends here, so touchX is not updated and no pick can
        // happen.
        if (gestureDetector.onTouchEvent(me)) return true;
        int action = me.getAction();
        int y = (int) me.getY();
        // Stored for onDraw, which turns it into pressedIndex on its next pass.
        touchX = (int) me.getX();
        
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            userScrolling = false;
            break;
        case MotionEvent.ACTION_MOVE:
            // A move at or above the top edge picks at once. Setting pressedIndex to -1 stops
            // later moves and the release from picking a second time.
            if (y <= 0) {
                // Dragged above the view: pick the pressed candidate
                if (pressedIndex >= 0) {
                    if (pendingSuggestions != null) {
                        pickCandidate(pressedIndex);
                    }
                    pressedIndex = -1;
                }
            }
            break;
        case MotionEvent.ACTION_UP:
            // A release after a drag picks nothing. In every case the press and the highlight are
            // cleared.
            if (!userScrolling) {
                if (pressedIndex >= 0 && pendingSuggestions != null) {
                	pickCandidate(pressedIndex);
                }
            }
            pressedIndex = -1;
            clearSelection();
            requestLayout();
            return true;
        // Other actions return without calling invalidate.
        default:
            return true;
        }
        invalidate();
        return true;
    }

    /**
     * Does nothing unless selectedIndex points inside candidates, and in that case the suggestions
     * and scroll state stay as they are. index must be a valid position in pendingSuggestions.
     */
    private void pickCandidate(int index) {
        if ( candidates == null || candidates.size() == 0 || selectedIndex < 0 || selectedIndex >= candidates.size()) {
            return;
        }
        String reference = pendingSuggestions.get(index);
        StringBuilder builder = new StringBuilder(candidates.get(selectedIndex));
        int currentWord = -1;
        boolean space = true;
 
        // Find the start of word number wordIndex and overwrite it with the suggestion
        for (int i = 0; i < builder.length(); i++) {
            // Words are runs of non-whitespace. A word starts at the first non-whitespace
            // character after whitespace or at the start of the text.
            if (Character.isWhitespace(builder.charAt(i))) {
               space = true;
               continue;
            }

            if (!space) continue;
            space = false;
            // currentWord becomes the zero-based number of the word that starts at i. If wordIndex
            // is past the last word, the text is left unchanged, but the reset below still runs.
            currentWord++;
            
            if (currentWord == wordIndex) {
                // Replaces the old word, up to the next whitespace, with the suggestion. Example:
                // "the quick fox", word 1 and "quiet" give "the quiet fox".
                int end = i;
                while (end < builder.length() && !Character.isWhitespace(builder.charAt(end))) {
                    end++;
                }
                builder.replace(i, end, reference);
                candidates.set(selectedIndex, builder.toString());
                break;
            }
        }
        
        // With the suggestions cleared, onTouchEvent makes no further picks until a new list is
        // set.
        pendingSuggestions = null;
        scrollTo(defaultScrollX, 0);
        targetScrollX = defaultScrollX;
        touchX = -1;
        // Recomputes item widths and totalWidth for the edited text before the redraw.
        onDraw(null);
        invalidate();
        requestLayout();
    }
    
    /**
     * Clearing touchX removes the selector highlight on the next draw.
     */
    private void clearSelection() {
        touchX = -1;
        invalidate();
    }
    
}
