/*
 * Scrolls a row or column of items inside a clipped view and settles it on item slots. Items are
 * children of an inner container spaced itemSpacing apart, and scrolling moves that container
 * along one axis. Touch events from the single tracked pointer, plus a per-frame update driven by
 * the container, are passed to whichever GalleryScrollState is current. Those states share the
 * scroller's public fields and call back into its methods. Positions come from basePosition, which
 * updateBasePosition must refresh before indexToPosition, getCurrentIndex or updateProgress give
 * meaningful results.
 */
package com.solbelor.strikeforce2.gallery.scroll;

import com.solbelor.glengine3d.control.Switchable;
import com.solbelor.glengine3d.core.listener.Updatable;
import com.solbelor.glengine3d.core.listener.touch.TouchListener;
import com.solbelor.glengine3d.input.PointerState;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.Sprite;
import com.solbelor.glengine3d.geometry.IntRect;

import java.util.ArrayList;

import junit.framework.Assert;

public class GalleryScroller extends Sprite
{
    public int viewWidth;
    public int viewHeight;

    /**
     * Id of the pointer that began the gesture; onTouchMove and onTouchUp ignore every other
     * pointer.
     */
    public int pointerId;
    public boolean bounded = true;

    /**
     * These are plain static ints compared by value; alignMode only changes how updateBasePosition
     * derives basePosition.
     */
    public static int ALIGN_FREE = 0;
    public static int ALIGN_SNAP = 1;
    public int alignMode = ALIGN_FREE;

    /**
     * Used by updateBasePosition in snap mode and as the cross-axis shift in initLayout and
     * scrollToIndex.
     */
    public int leftMargin;
    public int topMargin;

    // reference position along the scroll axis
    public int basePosition;
    // scroll direction - vertical is default
    public boolean vertical = true;

    // support disable touch temporally.
    private boolean touchEnabled = true;

    /**
     * Defaults to false, and layoutItems does nothing until it is set true.
     */
    public boolean layoutEnabled;
    /**
     * Scroll-axis coordinate recorded only on touch down; later moves are measured against it.
     */
    public float lastTouchPos;

    public void setFlingEnabled(boolean flingEnabled)
    {
        this.flingEnabled = flingEnabled;
    }

    public boolean flingEnabled = true;

    /**
     * itemSpacing is the distance between neighbouring item slots, itemCount counts added items,
     * and totalCount is subtracted from itemCount to size the scroll range.
     */
    public int itemWidth;
    public int itemHeight;
    public int itemSpacing;
    public int totalCount;
    public int itemCount;

    /**
     * Signed step of the latest springTo call; its sign decides between current and next index in
     * snapToNearest.
     */
    public float velocity;
    public float stopSpeed = 10f;
    public float minVelocity = 2.5f;
    public int flingThreshold = 20;

    /**
     * isAtPosition treats the container as arrived when strictly closer than this to a target.
     */
    public float snapTolerance = 5;
    /**
     * Written by snapToNearest, initLayout and scrollToIndex.
     */
    public int targetPos;
    public int targetIndex;

    /**
     * Slot offset from basePosition of the one-spacing-wide window where layoutItems shows items
     * at focusAlpha and enables them.
     */
    public int focusIndex;
    public float focusAlpha = 1.0f;
    public float unfocusAlpha = 0.65f;

    /**
     * Limits used by snapToNearest; initLayout sets both to totalCount - 1 unless setRange was
     * called first.
     */
    public int frontIndex;
    public int backIndex;

    public long lastTouchTime;

    /**
     * currentState receives every forwarded touch event and the per-frame update; the others are
     * the instances states can switch to.
     */
    public GalleryScrollState currentState;
    public GalleryScrollState adjustState;
    public GalleryScrollState pressState;
    public GalleryScrollState idleState;
    public GalleryScrollState dragState;
    public GalleryScrollState quickStopState;
    public GalleryScrollState quickEndState;

    /**
     * Kept in the same order as the container's children, so container child i is items.get(i).
     */
    public ArrayList<Switchable> items;
    public Component container;
    /**
     * A touch down starts a gesture only inside this rectangle; when it is null, no touch down
     * ever reaches the state.
     */
    public IntRect hitTester;

    public ProgressListener progressListener;
    public float progress;
    public float scrollRange;
    public ScrollChangeListener changeListener;

    public boolean rangeSet = false;

    /**
     * Must be called before initLayout, or initLayout replaces both indices with its defaults.
     */
    public void setRange(int frontIndex, int backIndex)
    {
        this.frontIndex = frontIndex;
        this.backIndex = backIndex;
        rangeSet = true;
    }

    public GalleryScroller(int viewWidth, int viewHeight, int totalCount, int itemWidth, int itemHeight, int itemSpace,
            int lefttMargin, int topMargin, boolean isVertical, boolean bounded, IntRect hitTester)
    {
        // Set alignMode
        alignMode = ALIGN_SNAP;

        // The constructor always sets ALIGN_SNAP just above, so the ALIGN_FREE default only
        // applies if alignMode is changed later.
        vertical = isVertical;
        this.bounded = bounded;

        // Each state gets its back-reference before idleState becomes current, so no state runs
        // without a scroller.
        adjustState = new AdjustState();
        pressState = new PressState();
        idleState = new IdleState();
        quickEndState = new QuickDragEndState();
        quickStopState = new QuickDragStopState();
        dragState = new DragState();

        adjustState.scroller = this;
        pressState.scroller = this;
        idleState.scroller = this;
        quickEndState.scroller = this;
        quickStopState.scroller = this;
        dragState.scroller = this;

        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.leftMargin = lefttMargin;
        this.topMargin = topMargin;

        currentState = idleState;

        setSize((float) viewWidth, (float) viewHeight);
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.totalCount = totalCount;
        this.itemSpacing = itemSpace;
        basePosition = 0;

        items = new ArrayList<Switchable>();

        // Init scroll container
        container = new Component();

        // Each container update calls onTouchFinished, so the current state's update runs every
        // frame, touching or not.
        container.setUpdatable(new Updatable()
        {
            @Override
            public void update()
            {
                GalleryScroller.this.onTouchFinished();
            }
        });
        addChild(container);

        this.hitTester = hitTester;

        setClipEnabled(true);

        // The listener is empty; scrolling is handled by the overridden onTouchDown, onTouchMove
        // and onTouchUp.
        setTouchListener(new TouchListener()
        {
            @Override
            public void onTouch(float eventX, float eventY)
            {

            }
        });
        setTouchable(true);

    }

    /**
     * Inserting at index itemCount keeps container child order equal to the items list. Vertical
     * items step downward and horizontal ones to the right, so with spacing 100 the third item
     * (itemCount 2) is translated by -200 on y or +200 on x.
     */
    public void addItem(Switchable item)
    {
        container.insertChild(item, itemCount);
        items.add(item);

        if (vertical)
        {
            item.translate(0, -itemCount * itemSpacing);
        }
        else
        {
            item.translate(itemCount * itemSpacing, 0);
        }

        itemCount++;
    }

    public void setState(GalleryScrollState state)
    {
        currentState = state;
    }

    /**
     * Multi-pointer events go to Sprite handling. For a single pointer the id is recorded even
     * outside hitTester, but only a touch inside it records the axis coordinate and reaches the
     * state. It returns false in both single-pointer cases.
     */
    @Override
    public boolean onTouchDown(PointerState args)
    {
        if (args.getPointerCount() > 1)
        {
            return super.onTouchDown(args);
        }
        pointerId = args.getPointerId();
        float x = args.getX();
        float y = args.getY();
        if (hitTester != null && hitTester.contains((int) x, (int) y))
        {
            if (vertical)
            {
                lastTouchPos = args.getY();
            }
            else
            {
                lastTouchPos = args.getX();
            }
            updateBasePosition();
            currentState.onTouchDown(args);
        }

        return false;
    }

    /**
     * A move under 10 units from the touch-down coordinate is dropped: after touching down at
     * y=300, a move to y=308 is ignored but y=311 reaches the state.
     */
    @Override
    public boolean onTouchMove(PointerState args)
    {
        // First, We need to ensure current pid is the preview pid.
        if (touchEnabled && args.getPointerId() == pointerId)
        {
            if (vertical)
            {
                if (Math.abs(args.getY() - lastTouchPos) < 10)
                {
                    return false;
                }
            }
            else
            {
                if (Math.abs(args.getX() - lastTouchPos) < 10)
                {
                    return false;
                }
            }
            updateBasePosition();
            // Update items
            currentState.onTouchMove(args);

            return super.onTouchMove(args);
        }
        return false;
    }

    /**
     * Only the tracked pointer's release reaches the state, after basePosition is refreshed.
     */
    @Override
    public boolean onTouchUp(PointerState args)
    {
        if (args.getPointerId() == pointerId)
        {
            updateBasePosition();
            currentState.onTouchUp(args);
        }

        return false;
    }

    public void onTouchFinished()
    {
        updateBasePosition();
        currentState.update();
    }

    /**
     * Snap mode places the base at the centre of the first slot: vertical with top 800, topMargin
     * 20 and itemHeight 100 gives 800 - 70 = 730. The container offset then uses basePosition on
     * the scroll axis and the container's own coordinate on the other axis, each subtracted from
     * half the view size minus the world position.
     */
    public void updateBasePosition()
    {
        if (alignMode == ALIGN_FREE)
        {
            if (vertical)
            {
                basePosition = (int) getTop();
            }
            else
            {
                basePosition = (int) getLeft();
            }
        }
        else
        {
            if (vertical)
            {
                basePosition = (int) getTop() - (topMargin + itemHeight / 2);
            }
            else
            {
                basePosition = (int) getLeft() + (leftMargin + itemWidth / 2);
            }
        }
        container.setOffset(getWidth() / 2 - getWorldX() - (vertical ? container.getX() : basePosition),
                getHeight() / 2 - getWorldY() - (vertical ? basePosition : container.getY()));
    }

    /**
     * Removes only this scroller's items from the container and resets the count used by addItem.
     */
    @Override
    public void clear()
    {
        itemCount = 0;
        int count = items.size();
        for (int i = 0; i < count; i++)
        {
            container.removeChild(items.get(i));
        }
        items.clear();
    }

    /**
     * Every move notifies listeners, so progress is recomputed per step.
     */
    public void scrollBy(float delta)
    {
        if (vertical)
        {
            container.translate(0, delta);
        }
        else
        {
            container.translate(delta, 0);
        }
        notifyScrollChanged();
    }

    public void setIdleState()
    {
        currentState = idleState;
    }

    /**
     * Position of the last item's slot: with container y 0, spacing 100 and 5 items, the vertical
     * front edge is -400.
     */
    public float getFrontEdge()
    {
        if (vertical)
        {
            return container.getY() - itemSpacing * (itemCount - 1);
        }
        else
        {
            return container.getX() + itemSpacing * (itemCount - 1);
        }
    }

    public float getBackEdge()
    {
        if (vertical)
        {
            return container.getY();
        }
        else
        {
            return container.getX();
        }
    }

    // Chooses the index to settle on from the edges and the scroll direction.
    public void snapToNearest()
    {
        // Without setRange, frontIndex is clamped to the last item index.
        if (!rangeSet)
        {
            frontIndex = Math.min(items.size() - 1, frontIndex);
        }

        if (vertical)
        {
            // If the front edge has passed frontIndex's slot, the target puts the last item there:
            // with 10 items and frontIndex 3 the target is -6, and indexToPosition(-6) = base +
            // 600 leaves the last item at base - 300, the slot of index 3.
            if (getFrontEdge() >= indexToPosition(frontIndex))
            {
                targetIndex = -(itemCount - 1) + frontIndex;
            }
            else if (getBackEdge() <= indexToPosition(totalCount - 1 - backIndex))
            {
                targetIndex = totalCount - 1 - backIndex;
            }
            else
            {
                // Vertical positions decrease with index while horizontal ones increase, so the
                // velocity sign maps to current and next index in opposite ways on the two axes.
                if (velocity > 0)
                {
                    targetIndex = getCurrentIndex();
                }
                else
                {
                    targetIndex = getNextIndex();
                }
            }
        }
        else
        {
            if (getFrontEdge() <= indexToPosition(frontIndex))
            {
                targetIndex = -(itemCount - 1) + frontIndex;
            }
            else if (getBackEdge() >= indexToPosition(totalCount - 1 - backIndex))
            {
                targetIndex = totalCount - 1 - backIndex;
            }
            else
            {
                if (velocity > 0)
                {
                    targetIndex = getNextIndex();
                }
                else
                {
                    targetIndex = getCurrentIndex();
                }
            }
        }
        targetPos = indexToPosition(targetIndex);
    }

    /**
     * Each call moves 30% of the remaining distance, at least minVelocity: target 100 with
     * container y 40 gives a step of 18, and a distance of 5 gives 1.5, raised to 2.5.
     */
    public void springTo(float location_)
    {
        float delta;

        if (vertical)
        {
            delta = location_ - container.getY();
        }
        else
        {
            delta = location_ - container.getX();
        }

        velocity = delta * 0.3f;
        velocity = floorSpeed(velocity, minVelocity);

        scrollBy(velocity);
        layoutItems(true);
    }

    /**
     * With base 0, spacing 100 and focusIndex 0, both axes give startEdge 50 and endEdge -50, so
     * an item whose position lies in (-50, 50] is focused. justVisual selects the variant that
     * only touches items whose switchedOn flag must change.
     */
    public void layoutItems(boolean justVisual)
    {
        if (layoutEnabled)
        {
            float startEdge = 0;
            float endEdge = 0;
            if (vertical)
            {
                startEdge = basePosition - itemSpacing * (focusIndex - 0.5f);
                endEdge = startEdge - itemSpacing;
            }
            else
            {
                startEdge = basePosition + itemSpacing * (focusIndex + 0.5f);
                endEdge = startEdge - itemSpacing;
            }
            Switchable item;
            for (int i = 0; i < itemCount; i++)
            {
                item = (Switchable) container.getChild(i);
                if (item != null)
                {

                    if (justVisual)
                    {
                        applyItemAlpha(item, startEdge, endEdge, focusAlpha, unfocusAlpha);
                    }
                    else
                    {
                        applyItemAlphaLoose(item, startEdge, endEdge, focusAlpha, unfocusAlpha);
                    }
                }
            }
        }
    }

    /**
     * Only acts when an item crosses the window: an item at endEdge counts as outside, one at
     * startEdge as inside.
     */
    public void applyItemAlpha(Switchable item, float startEdge, float endEdge, float alphaStart, float alphaEnd)
    {
        float pos = vertical ? item.getY() : item.getX();
        if (pos > endEdge && pos <= startEdge && !item.switchedOn
)
        {
            item.setColor(1.0f, 1, 1, alphaStart);
            if (item instanceof Switchable)
            {
                item.switchedOn
 = true;
                item.setEnabled(true);
            }
        }
        else if ((pos <= endEdge || pos > startEdge) && item.switchedOn
)
        {
            if (item instanceof Switchable)
            {
                item.switchedOn
 = false;
                item.setEnabled(false);
            }
            item.setColor(1.0f, 1, 1, alphaEnd);
        }
    }

    /**
     * The two conditions are complementary, so each item takes one branch and is set regardless of
     * its current switchedOn flag.
     */
    public void applyItemAlphaLoose(Switchable item, float startEdge, float endEdge, float alphaStart, float alphaEnd)
    {
        float pos = vertical ? item.getY() : item.getX();
        if (pos > endEdge && pos <= startEdge)
        {
            item.setColor(1.0f, 1, 1, alphaStart);
            if (item instanceof Switchable)
            {
                item.switchedOn
 = true;
                item.setEnabled(true);
            }
        }
        else if (pos <= endEdge || pos > startEdge)
        {
            if (item instanceof Switchable)
            {
                item.switchedOn
 = false;
                item.setEnabled(false);
            }
            item.setColor(1.0f, 1, 1, alphaEnd);
        }
    }

    /**
     * Hands the event to Sprite handling directly, skipping the hit test and state forwarding in
     * onTouchDown.
     */
    public void dispatchTouchDown(PointerState action)
    {

        super.onTouchDown(action);
    }

    public void dispatchTouchUp(PointerState action)
    {

        super.onTouchUp(action);
    }

    /**
     * basePosition is refreshed first because every indexToPosition call below depends on it.
     */
    public void initLayout()
    {

        updateBasePosition();

        setVisible(true);

        if (!rangeSet)
        {
            frontIndex = totalCount - 1;
            backIndex = totalCount - 1;
        }

        if (rangeSet)
        {
            if (items.size() == 1)
            {
                // With setRange and a single item, that item is placed at frontIndex's slot
                // instead of index 0.
                targetPos = indexToPosition(frontIndex);
            }
            else
            {
                targetPos = indexToPosition(0);
            }
        }
        else
        {
            targetPos = indexToPosition(0);
        }

        if (vertical)
        {
            scrollBy(targetPos - container.getY());
            // A relative cross-axis shift, derived from the item size, margin and half the view
            // size.
            container.translate(itemWidth / 2 + leftMargin - getWidth() / 2.0f, 0);
        }
        else
        {
            scrollBy(targetPos - container.getX());
            container.translate(0, getHeight() / 2.0f - itemHeight / 2 - topMargin);
        }

        velocity = 0;
        setState(idleState);
        layoutItems(false);

        // Scales with spacing: a spacing of 120 gives 36.
        stopSpeed = 0.3f * itemSpacing;

        // Computed after scrollBy, so the final notify gives the correct progress. With 12 items,
        // totalCount 4 and spacing 100 the range is 800; a range of zero or less makes progress 0.
        scrollRange = (itemCount - totalCount) * itemSpacing;
        notifyScrollChanged();

    }

    public void notifyScrollChanged()
    {
        updateProgress();
        if (progressListener != null)
        {
            progressListener.onProgress(progress);
        }
        if (changeListener != null)
        {
            changeListener.onScrollChanged();
        }
    }

    /**
     * Progress is the scrolled distance from basePosition over scrollRange, clamped to [0, 1]:
     * vertical container y = base + 200 with range 800 gives 0.25.
     */
    public void updateProgress()
    {
        float delta;
        if (vertical)
        {
            delta = container.getY() - basePosition;
        }
        else
        {
            delta = basePosition - container.getX();
        }
        if (scrollRange < 0.001f)
        {
            progress = 0;
        }
        else if (delta < 0)
        {
            progress = 0;
        }
        else if (delta > scrollRange)
        {
            progress = 1;
        }
        else
        {
            progress = delta / scrollRange;
        }

    }

    /**
     * Puts targetIndex spanNum slots from the start, clamped to either end. With 20 items,
     * totalCount 5, index 10 and span 2, 20 - 10 + 2 = 12 is not under 5, so the target is
     * indexToPosition(-8).
     */
    public void scrollToIndex(int targetIndex, int spanNum)
    {

        updateBasePosition();
        if (itemCount <= totalCount)
        {
            targetPos = indexToPosition(0);

        }
        else if (targetIndex - spanNum < 0)
        {
            targetPos = indexToPosition(0);
        }
        else if (itemCount - targetIndex + spanNum < totalCount)
        {
            targetPos = indexToPosition(totalCount - itemCount);
        }
        else
        {
            targetPos = indexToPosition(spanNum - targetIndex);
        }

        if (vertical)
        {
            scrollBy(targetPos - container.getY());
            container.translate(itemWidth / 2 + leftMargin - getWidth() / 2.0f, 0);
            notifyScrollChanged();
        }
        else
        {
            scrollBy(targetPos - container.getX());
            container.translate(0, getHeight() / 2.0f - itemHeight / 2 - topMargin);
            notifyScrollChanged();
        }
    }

    /**
     * With base 730 and spacing 100, vertical index 2 is 530 and horizontal index 2 is 930.
     */
    public int indexToPosition(int index)
    {
        int location = 0;

        if (vertical)
        {
            location = basePosition - itemSpacing * index;
        }
        else
        {
            location = basePosition + itemSpacing * index;
        }
        return location;
    }

    /**
     * Counts whole spacings between container and base, rounding positive deltas toward zero and
     * negative ones away from it: with spacing 100, 250 gives 2, -250 gives -3 and -200 gives -2.
     * A nonzero delta with zero spacing throws ArithmeticException.
     */
    public int getCurrentIndex()
    {
        int delta = 0;
        if (vertical)
        {
            delta = (int) (basePosition - container.getY());
        }
        else
        {
            delta = (int) (container.getX() - basePosition);
        }

        int newDelta = 0;
        if (delta > 0)
        {
            newDelta = delta / itemSpacing;

        }
        else if (delta < 0)
        {
            delta = -delta;
            newDelta = -(delta / itemSpacing + ((delta % itemSpacing == 0) ? 0 : 1));
        }

        return newDelta;
    }

    public int getNextIndex()
    {
        int delta = getCurrentIndex();
        return delta + 1;
    }

    /**
     * The comparison is strict, so a distance exactly equal to snapTolerance is not arrived.
     */
    public boolean isAtPosition(float pos)
    {
        if (vertical)
        {
            return Math.abs(container.getY() - pos) < snapTolerance;
        }
        else
        {
            return Math.abs(container.getX() - pos) < snapTolerance;
        }
    }

    /**
     * A non-positive maxSpeed fails the JUnit assertion. The sign is kept: 30 with max 20 gives
     * 20, and -30 gives -20.
     */
    public float clampSpeed(float velocity, float maxSpeed)
    {
        Assert.assertTrue(maxSpeed > 0);
        if (Math.abs(velocity) > maxSpeed)
        {
            if (velocity > 0)
            {
                velocity = maxSpeed;
            }
            else
            {
                velocity = -maxSpeed;
            }

        }
        return velocity;
    }

    /**
     * Raises the magnitude only; 1 with minimum 2.5 gives 2.5, and 0 gives -2.5 because zero is
     * not positive.
     */
    public float floorSpeed(float velocity, float minSpeed)
    {
        if (Math.abs(velocity) < minSpeed)
        {
            if (velocity > 0)
            {
                velocity = minSpeed;
            }
            else
            {
                velocity = -minSpeed;
            }
        }
        return velocity;
    }

    /**
     * Notifies at once, so the new listener, and any change listener, get the current progress
     * without waiting for a scroll.
     */
    public void setProgressListener(ProgressListener listener)
    {
        progressListener = listener;
        notifyScrollChanged();
    }

}
