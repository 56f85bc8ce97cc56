package com.solbelor.glengine3d.scene;

import com.solbelor.glengine3d.core.action.ActionGroup;
import com.solbelor.glengine3d.core.action.Recyclable;
import com.solbelor.glengine3d.core.listener.Updatable;
import com.solbelor.glengine3d.core.listener.touch.TouchDragListener;
import com.solbelor.glengine3d.core.listener.touch.TouchFilter;
import com.solbelor.glengine3d.core.listener.touch.TouchListener;
import com.solbelor.glengine3d.core.listener.touch.TouchPressListener;
import com.solbelor.glengine3d.core.listener.touch.TouchTapListener;
import com.solbelor.glengine3d.device.ScreenMetrics;
import com.solbelor.glengine3d.input.PointerState;
import com.solbelor.glengine3d.render.RenderManager;
import com.solbelor.glengine3d.render2.RenderState;
import com.solbelor.glengine3d.texture.TextureRegion;
import com.solbelor.glengine3d.timing.FrameClock;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * A node of the scene graph. Its position is its centre, in design pixels
 * with y pointing up, relative to its parent (a leaf's children: to the leaf's parent); its children are drawn after it.
 */
public class Sprite extends DisplayObject
{
	/**
	 * A group places its children in its own space. A leaf (false) leaves them in its parent's
	 * space and drags them along in setPosition.
	 */
	protected boolean isGroup = true;
	protected RenderState renderState = new RenderState();

	protected Sprite parentNode;
	protected final ArrayList<Sprite> children = new ArrayList<Sprite>();

	protected float x;
	protected float y;
	protected float width;
	protected float height;
	protected float scaleX = 1;
	protected float scaleY = 1;
	protected float rotation;
	// the point of the node its position refers to, as a fraction of its size; the centre by default
	protected float anchorX = 0.5f;
	protected float anchorY = 0.5f;
	// drawn this far from its position, as a bounce or slide moves it
	protected float offsetX;
	protected float offsetY;
	protected boolean additive;
	protected float clipX, clipY, clipWidth, clipHeight;
	protected boolean clipping;
	protected boolean active = true;
	protected float depth;
	private float rotationSpeed;
	private TextureRegion element;

	private ActionGroup actionGroup;
	private Recyclable actionFinished;
	private final ArrayList<Updatable> updatables = new ArrayList<Updatable>();

	private TouchListener touchListener;
	private TouchPressListener pressListener;
	private TouchDragListener dragListener;
	private TouchTapListener tapListener;
	protected boolean touchable = true;
	protected boolean touchBlocking;
	protected boolean touchThrough;
	private boolean pressed;
	private String name;

	public Sprite()
	{
	}

	// a node that draws the region at its centre
	public Sprite(TextureRegion region)
	{
		setElement(region);
	}

	public void setElement(TextureRegion region)
	{
		element = region;
		// Setting any region marks the state for the quad batch.
		renderState.zOrder = 1;
		// A rotated region swaps its sides: one reporting 40 by 100 gives a 100 by 40 node. The
		// region must not be null.
		setSize(region.isRotated() ? region.getHeight() : region.getWidth(),
				region.isRotated() ? region.getWidth() : region.getHeight());
	}

	public TextureRegion getElement()
	{
		return element;
	}

	// ---- tree

	public void addChild(Sprite child)
	{
		// A node sits in one children list only; re-adding it to the same parent moves it.
		if (child.parentNode != null)
		{
			child.parentNode.children.remove(child);
		}
		child.parentNode = this;
		// Keeps children sorted by ascending depth, scanning back from the end. A new child goes
		// after siblings of equal depth: adding depth 1 to depths 0, 1, 1, 2 puts it at index 3.
		int index = children.size();
		while (index > 0 && children.get(index - 1).depth > child.depth)
		{
			index--;
		}
		children.add(index, child);
	}

	public void addChild(Sprite child, int tag)
	{
		child.setTag(tag);
		addChild(child);
	}

	public void insertChild(Sprite child, int index)
	{
		addChild(child);
		children.remove(child);
		// The index is clamped to 0..size and ignores depth, so the list may no longer be sorted
		// for the backward scan above.
		children.add(Math.min(Math.max(index, 0), children.size()), child);
	}

	public void removeChild(Sprite child)
	{
		// The parent is cleared only if the node really was a child here.
		if (children.remove(child))
		{
			child.parentNode = null;
		}
	}

	public void removeChild(int tag)
	{
		Sprite child = getChildById(tag);
		if (child != null)
		{
			removeChild(child);
		}
	}

	public void removeAllChildren()
	{
		for (int i = 0; i < children.size(); i++)
		{
			children.get(i).parentNode = null;
		}
		children.clear();
	}

	public void removeFromParent()
	{
		if (parentNode != null)
		{
			parentNode.removeChild(this);
		}
	}

	public Sprite getChild(int index)
	{
		// An index out of range gives null rather than throwing.
		return index >= 0 && index < children.size() ? children.get(index) : null;
	}

	/**
	 * Only direct children are searched; the first with the tag wins.
	 */
	public Sprite getChildById(int tag)
	{
		for (int i = 0; i < children.size(); i++)
		{
			if (children.get(i).getTag() == tag)
			{
				return children.get(i);
			}
		}
		return null;
	}

	public Sprite getParent()
	{
		return parentNode;
	}

	// a new layer: a group the size of the screen, centred on it
	public Component createChild()
	{
		Component child = new Component();
		child.setSize(ScreenMetrics.designWidth, ScreenMetrics.designHeight);
		child.setPosition(ScreenMetrics.designWidth / 2, ScreenMetrics.designHeight / 2);
		addChild(child);
		return child;
	}

	public Component getRoot()
	{
		// Adds a new layer on every call; it never returns an existing one.
		return createChild();
	}

	@Override
	public void setTag(int tag)
	{
		super.setTag(tag);
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	// ---- position and size

	public void setPosition(float x, float y)
	{
		// a leaf's children stand in its parent's space: they move with it
		for (int i = 0; !isGroup && i < children.size(); i++)
		{
			// Children move by the change, so the old position must still be in x and y. A leaf
			// moved from 100 to 130 shifts its children by 30, and a leaf child passes the shift
			// on to its own children.
			children.get(i).translate(x - this.x, y - this.y);
		}
		this.x = x;
		this.y = y;
	}

	public void translate(float dx, float dy)
	{
		setPosition(x + dx, y + dy);
	}

	// the corner variants place the node by its scaled size; top is the larger y
	public void setTopLeft(float left, float top)
	{
		// Uses the scaled size: width 40 at scale 2 with setTopLeft(0, 100) puts the position at
		// (40, 60).
		setPosition(left + getWidth() / 2, top - getHeight() / 2);
	}

	public void setTopRight(float right, float top)
	{
		setPosition(right - getWidth() / 2, top - getHeight() / 2);
	}

	public void setBottomLeft(float left, float bottom)
	{
		setPosition(left + getWidth() / 2, bottom + getHeight() / 2);
	}

	public void setBottomRight(float right, float bottom)
	{
		setPosition(right - getWidth() / 2, bottom + getHeight() / 2);
	}

	public float getX()
	{
		return x;
	}

	public float getY()
	{
		return y;
	}

	public float getLeft()
	{
		// Edges come from x and y and the scaled size only; anchor, offset and rotation are
		// ignored.
		return x - getWidth() / 2;
	}

	public float getRight()
	{
		return x + getWidth() / 2;
	}

	public float getTop()
	{
		return y + getHeight() / 2;
	}

	public float getBottom()
	{
		return y - getHeight() / 2;
	}

	public void setSize(float width, float height)
	{
		this.width = width;
		this.height = height;
	}

	public float getWidth()
	{
		// A negative scale gives a negative width here.
		return width * scaleX;
	}

	public float getHeight()
	{
		return height * scaleY;
	}

	public float getWorldX()
	{
		// With no group above, the centre in the parent's space is already the world position.
		return space() == null ? centerX() : space().toWorldX(centerX(), centerY());
	}

	public float getWorldY()
	{
		return space() == null ? centerY() : space().toWorldY(centerX(), centerY());
	}

	// the node whose space this one is placed in: a leaf draws its transform on itself only, so its children
	// are placed in its own parent's space
	private Sprite space()
	{
		Sprite p = parentNode;
		while (p != null && !p.isGroup)
		{
			p = p.parentNode;
		}
		// Null at the root or when only leaves lie above.
		return p;
	}

	// the centre of the node in its parent's space
	private float centerX()
	{
		// Anchor 0 with width 40 at scale 1 puts the centre at x + 20, so x is the left edge.
		return x + offsetX + (0.5f - anchorX) * width * scaleX;
	}

	private float centerY()
	{
		return y + offsetY + (0.5f - anchorY) * height * scaleY;
	}

	public void setOffset(float offsetX, float offsetY)
	{
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	public void setAnchor(float anchorX, float anchorY)
	{
		this.anchorX = anchorX;
		this.anchorY = anchorY;
	}

	private float worldScaleX()
	{
		// The product over group ancestors only; a leaf's scale does not reach its children.
		return space() == null ? scaleX : space().worldScaleX() * scaleX;
	}

	private float worldScaleY()
	{
		return space() == null ? scaleY : space().worldScaleY() * scaleY;
	}

	private float worldRotation()
	{
		// Degrees, summed over group ancestors.
		return space() == null ? rotation : space().worldRotation() + rotation;
	}

	// a group places its children from its bottom-left corner, a leaf from its centre
	private float originX()
	{
		// A group 480 wide shows a child at x = 240 on its own centre.
		return isGroup ? width / 2 : 0;
	}

	private float originY()
	{
		return isGroup ? height / 2 : 0;
	}

	// a point of this node's space in the world
	private float toWorldX(float px, float py)
	{
		// Positive degrees turn counter-clockwise with y up: a point 10 to the right at 90 degrees
		// ends 10 above. Every call walks the whole ancestor chain.
		double r = Math.toRadians(worldRotation());
		float sx = (px - originX()) * worldScaleX();
		float sy = (py - originY()) * worldScaleY();
		return getWorldX() + (float) (sx * Math.cos(r) - sy * Math.sin(r));
	}

	private float toWorldY(float px, float py)
	{
		double r = Math.toRadians(worldRotation());
		float sx = (px - originX()) * worldScaleX();
		float sy = (py - originY()) * worldScaleY();
		return getWorldY() + (float) (sx * Math.sin(r) + sy * Math.cos(r));
	}

	// ---- scale, rotation, flips

	public void setScale(float scale)
	{
		setScale(scale, scale);
	}

	public void setScale(float scaleX, float scaleY)
	{
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	public void scale(float factor)
	{
		// Compounds with earlier scaling; a factor of 0 cannot be undone this way.
		scaleX *= factor;
		scaleY *= factor;
	}

	public float getScale()
	{
		// Returns the horizontal scale only.
		return scaleX;
	}

	public float getScaleX()
	{
		return scaleX;
	}

	public float getScaleY()
	{
		return scaleY;
	}

	public void setRotation(float degrees)
	{
		rotation = degrees;
	}

	public float getRotation()
	{
		return rotation;
	}

	public void rotate(float degrees)
	{
		rotation += degrees;
	}

	// turns the node by the angle about a pivot of its parent's space
	public void rotateZ(float degrees, float pivotX, float pivotY)
	{
		// The node circles the pivot and turns by the same angle: (10, 0) about (0, 0) by 90
		// degrees goes to (0, 10).
		double r = Math.toRadians(degrees);
		float dx = x - pivotX;
		float dy = y - pivotY;
		x = pivotX + (float) (dx * Math.cos(r) - dy * Math.sin(r));
		y = pivotY + (float) (dx * Math.sin(r) + dy * Math.cos(r));
		rotation += degrees;
	}

	// turns the node by the angle about the horizontal axis through the pivot
	public void rotateX(float degrees, float pivotX, float pivotY)
	{
		// A projection: at 60 degrees the height and the distance to the pivot are halved. At 90
		// the scale becomes 0 and can no longer be scaled back. Past 90 it turns negative and
		// mirrors the node.
		float c = (float) Math.cos(Math.toRadians(degrees));
		y = pivotY + (y - pivotY) * c;
		scaleY *= c;
	}

	public void flipX()
	{
		renderState.flippedX = !renderState.flippedX;
	}

	public void flipY()
	{
		renderState.flipped = !renderState.flipped;
	}

	// ---- colour, blend, clip

	public void setColor(float r, float g, float b, float a)
	{
		// Sets the node's own colour; the drawn colour is multiplied by its parent's in
		// applyState.
		renderState.color.set(r, g, b, a);
	}

	public float getAlpha()
	{
		return renderState.color.alpha;
	}

	public void scaleAlpha(float factor)
	{
		// Compounds: two calls with 0.5 leave a quarter.
		renderState.color.alpha *= factor;
	}

	public void setAdditive(boolean additive)
	{
		this.additive = additive;
	}

	// the node and its children draw only inside this rect of the screen, in design pixels
	public void setClipRect(float x, float y, float width, float height)
	{
		// A width or height of 0 or less makes applyState clip to the node's bounds instead.
		clipX = x;
		clipY = y;
		clipWidth = width;
		clipHeight = height;
		clipping = true;
	}

	// clip to the clip rect, or to the node's own bounds when it has none
	public void setClipping(boolean clipping)
	{
		this.clipping = clipping;
	}

	public void setTranslucent()
	{
		renderState.color.alpha = 0.5f;
	}

	public void setTexCoords(float u1, float v1, float u2, float v2)
	{
		renderState.uvRect.u1 = u1;
		renderState.uvRect.v1 = v1;
		renderState.uvRect.u2 = u2;
		renderState.uvRect.v2 = v2;
	}

	// ---- per-frame callbacks and actions

	public void addUpdatable(Updatable updatable)
	{
		// Run in the order added, each frame, while no node on the path is inactive.
		updatables.add(updatable);
	}

	public void removeUpdatable(Updatable updatable)
	{
		updatables.remove(updatable);
	}

	public ActionGroup getActionGroup()
	{
		return actionGroup;
	}

	public void setActionGroup(ActionGroup group)
	{
		actionGroup = group;
	}

	// called once when the running actions of the node have all finished
	public void setOnActionFinished(Recyclable listener)
	{
		// One listener; a later call replaces it. It is cleared before it runs, so it may set the
		// next one.
		actionFinished = listener;
	}

	public void clearActions()
	{
		if (actionGroup != null)
		{
			// The finished listener is not called and stays set for the next group.
			actionGroup.stop();
			actionGroup = null;
		}
	}

	// ---- touch

	public void setTouchListener(TouchListener listener)
	{
		touchListener = listener;
	}

	public void setTouchPressListener(TouchPressListener listener)
	{
		pressListener = listener;
	}

	public void setTouchDragListener(TouchDragListener listener)
	{
		dragListener = listener;
	}

	public void setTapListener(TouchTapListener listener)
	{
		tapListener = listener;
	}

	public void setTouchable(boolean touchable)
	{
		this.touchable = touchable;
	}

	// swallows the touches inside it even where nothing listens
	public void setTouchBlocking(boolean blocking)
	{
		touchBlocking = blocking;
	}

	private boolean listens()
	{
		return touchListener != null || pressListener != null || dragListener != null || tapListener != null;
	}

	// hit test in world coordinates against the scaled size; a node without a size is hit where its children are
	public boolean containsPoint(float px, float py)
	{
		// An axis-aligned box that ignores rotation; abs keeps a negative scale valid. Width 40 at
		// world scale -2 gives a half-width of 40. Hidden children are skipped.
		if (width > 0 && height > 0)
		{
			float w = Math.abs(width * worldScaleX()) / 2;
			float h = Math.abs(height * worldScaleY()) / 2;
			float cx = getWorldX();
			float cy = getWorldY();
			return px >= cx - w && px <= cx + w && py >= cy - h && py <= cy + h;
		}
		for (int i = 0; i < children.size(); i++)
		{
			Sprite child = children.get(i);
			if (child.visible && child.containsPoint(px, py))
			{
				return true;
			}
		}
		return false;
	}

	private boolean takesTouch()
	{
		// A node that is hidden, disabled or inactive ignores the touch, along with all its
		// children.
		return visible && enabled && active;
	}

	public boolean onTouchDown(PointerState state)
	{
		if (!takesTouch())
		{
			return false;
		}
		// Last child first: the one drawn on top gets the touch first. The size check keeps the
		// loop valid when a listener removes children.
		for (int i = children.size() - 1; i >= 0; i--)
		{
			if (i < children.size() && children.get(i).onTouchDown(state))
			{
				return true;
			}
		}
		if (touchable && (listens() || touchBlocking) && containsPoint(state.getLastX(), state.getLastY()))
		{
			// The node holds the touch until release; moves report it as handled meanwhile.
			pressed = true;
			// a button is held down from the touch on and let go on release
			if (dragListener != null)
			{
				dragListener.dispatch(state);
			}
			// A touch-through node reports the touch unhandled, so the nodes below get it too.
			return !touchThrough;
		}
		return false;
	}

	public boolean onTouchMove(PointerState state)
	{
		if (!takesTouch())
		{
			return false;
		}
		for (int i = children.size() - 1; i >= 0; i--)
		{
			if (i < children.size() && children.get(i).onTouchMove(state))
			{
				return true;
			}
		}
		if (pressed)
		{
			return true;
		}
		return false;
	}

	public boolean onTouchUp(PointerState state)
	{
		// No takesTouch check before this, so a node hidden or disabled since the touch down still
		// ends its press.
		for (int i = children.size() - 1; i >= 0; i--)
		{
			if (i < children.size() && children.get(i).onTouchUp(state))
			{
				return true;
			}
		}
		if (pressed)
		{
			pressed = false;
			// The press listener runs on every release, even outside the node.
			if (pressListener != null)
			{
				pressListener.dispatch(state);
			}
			if (takesTouch() && touchable && containsPoint(state.getLastX(), state.getLastY()))
			{
				if (touchListener != null)
				{
					touchListener.dispatch(state);
				}
				if (tapListener != null)
				{
					tapListener.dispatch(state);
				}
			}
			return !touchThrough;
		}
		return false;
	}

	// the touches no node holds go to the touch filters
	public boolean handleTouch(PointerState state)
	{
		if (!takesTouch())
		{
			return false;
		}
		for (int i = children.size() - 1; i >= 0; i--)
		{
			if (i < children.size() && children.get(i).handleTouch(state))
			{
				return true;
			}
		}
		// Tried only after every child declined; renderer is the filter given to setTouchFilter.
		return renderer != null && renderer.accept(state);
	}

	public boolean onBackPressed()
	{
		if (!takesTouch())
		{
			return false;
		}
		// A plain node never handles back itself; only a descendant returning true stops it.
		for (int i = children.size() - 1; i >= 0; i--)
		{
			if (children.get(i).onBackPressed())
			{
				return true;
			}
		}
		return false;
	}

	// ---- frame

	private static int inactiveDepth;

	public void update()
	{
		boolean frozen = !active;
		if (frozen)
		{
			inactiveDepth++;
		}
		// Zero means neither this node nor any parent is inactive.
		if (inactiveDepth == 0 && visible)
		{
			updateSelf();
		}
		else if (frozen && inactiveDepth == 1 && visible)
		{
			// a node frozen itself still plays its own actions (a fade started as it is frozen ends)
			updateActions();
		}
		// a node that is not enabled is neither drawn nor touched, but keeps its actions running
		if (visible && enabled)
		{
			// The state is applied before the children update, since they read this frame's parent
			// state.
			applyState();
			onDraw();
			for (int i = 0; i < children.size(); i++)
			{
				children.get(i).update();
			}
		}
		if (frozen)
		{
			// Undoes the count taken on entry, so siblings are not counted as frozen.
			inactiveDepth--;
		}
	}

	// the per-frame work, which stops while the node or a parent is not active
	private void updateSelf()
	{
		// The rotation grows by speed times the timestamp over 1000: 90 at 16 gives 1.44 degrees.
		rotation += rotationSpeed * FrameClock.getTimestamp() / 1000f;
		for (int i = 0; i < updatables.size(); i++)
		{
			updatables.get(i).update();
		}
		if (listener != null)
		{
			// The listener set with setListener runs after the added updatables.
			listener.update();
		}
		updateActions();
		onUpdate();
	}

	private void updateActions()
	{
		if (actionGroup != null && actionGroup.update(this))
		{
			// The group is cleared before the callback, so the callback can start a new group
			// without losing it.
			actionGroup = null;
			if (actionFinished != null)
			{
				Recyclable finished = actionFinished;
				actionFinished = null;
				finished.recycle();
			}
		}
	}

	// the world transform, colour and clip of the node, from its parent's
	private void applyState()
	{
		RenderState rs = renderState;
		RenderState.Color c = rs.color;
		Sprite p = parentNode;
		// The transform comes from the nearest group above (f), the colour and clip from the
		// direct parent (p), even when that parent is a leaf.
		Sprite f = space();
		if (f == null)
		{
			rs.translateX = centerX();
			rs.translateY = centerY();
			rs.scaleX = scaleX;
			rs.scaleY = scaleY;
			rs.rotation = rotation;
		}
		else
		{
			RenderState fs = f.renderState;
			double r = Math.toRadians(fs.rotation);
			// Reads the parent's state as applied this frame, so the parent must be applied first,
			// as update and refresh do.
			float sx = (centerX() - f.originX()) * fs.scaleX;
			float sy = (centerY() - f.originY()) * fs.scaleY;
			rs.translateX = fs.translateX + (float) (sx * Math.cos(r) - sy * Math.sin(r));
			rs.translateY = fs.translateY + (float) (sx * Math.sin(r) + sy * Math.cos(r));
			rs.scaleX = fs.scaleX * scaleX;
			rs.scaleY = fs.scaleY * scaleY;
			rs.rotation = fs.rotation + rotation;
		}
		if (p == null)
		{
			rs.red = c.red;
			rs.green = c.green;
			rs.blue = c.blue;
			rs.alpha = c.alpha;
			rs.blend.color.set(0, 0, 0, 0);
		}
		else
		{
			RenderState ps = p.renderState;
			rs.red = ps.red * c.red;
			rs.green = ps.green * c.green;
			rs.blue = ps.blue * c.blue;
			rs.alpha = ps.alpha * c.alpha;
			// blend.color carries the clip as left, bottom, right, top. A child without its own
			// clip inherits its parent's.
			rs.blend.color.set(ps.blend.color.x, ps.blend.color.y, ps.blend.color.width, ps.blend.color.height);
		}
		if (clipping && clipWidth > 0 && clipHeight > 0)
		{
			// An own clip replaces the parent's rather than intersecting it. A rect of 10, 20,
			// 100, 50 is stored as 10, 20, 110, 70.
			rs.blend.color.set(clipX, clipY, clipX + clipWidth, clipY + clipHeight);
		}
		else if (clipping)
		{
			// Bounds from the world scale, ignoring rotation.
			float w = Math.abs(width * rs.scaleX) / 2;
			float h = Math.abs(height * rs.scaleY) / 2;
			rs.blend.color.set(rs.translateX - w, rs.translateY - h, rs.translateX + w, rs.translateY + h);
		}
		rs.blend.srcFactor = GL10.GL_SRC_ALPHA;
		// GL_ONE adds the source onto what is drawn; otherwise normal alpha blending.
		rs.blend.dstFactor = additive ? GL10.GL_ONE : GL10.GL_ONE_MINUS_SRC_ALPHA;
	}

	protected void onUpdate()
	{
	}

	protected void onDraw()
	{
		if (element != null)
		{
			RenderManager.getInstance().draw(element, renderState);
		}
	}

	public void onPause()
	{
		for (int i = 0; i < children.size(); i++)
		{
			children.get(i).onPause();
		}
	}

	public void onResume()
	{
		for (int i = 0; i < children.size(); i++)
		{
			children.get(i).onResume();
		}
	}

	// ---- more

	// a node that is not active is drawn but neither updated nor touched
	public void setActive(boolean active)
	{
		this.active = active;
	}

	// dispatches the touch but lets it go on to the nodes below
	public void setTouchThrough(boolean through)
	{
		touchThrough = through;
	}

	// turns the node continuously, in degrees a second
	public void setRotationSpeed(float speed)
	{
		rotationSpeed = speed;
	}

	// siblings are drawn in the order of their depth
	public void setZOrder(float depth)
	{
		// Removing and re-adding re-sorts the node; it lands after siblings of the same depth.
		this.depth = depth;
		Sprite parent = parentNode;
		if (parent != null)
		{
			parent.removeChild(this);
			parent.addChild(this);
		}
	}

	// the node keeps its place: a layer stays where it was put
	public void resetTransform()
	{
		// Position, size, anchor and offset are kept.
		scaleX = 1;
		scaleY = 1;
		rotation = 0;
		renderState.color.set(1, 1, 1, 1);
	}

	public void resetState()
	{
		clearActions();
		resetTransform();
	}

	public void alignLeftTo(float left, float y)
	{
		setPosition(left + getWidth() / 2, y);
	}

	public void alignRightTo(float right, float y)
	{
		setPosition(right - getWidth() / 2, y);
	}

	public void setBounds(float left, float bottom, float width, float height)
	{
		setSize(width, height);
		// Uses the unscaled size, unlike the corner setters: 10, 20, 100, 50 gives the centre (60,
		// 45).
		setPosition(left + width / 2, bottom + height / 2);
	}

	public void createLayer(int layer)
	{
		// Any direct child with that tag counts as the layer.
		if (getChildById(layer) == null)
		{
			createChild().setTag(layer);
		}
	}

	public void addChildToLayer(Sprite child, int layer)
	{
		createLayer(layer);
		getChildById(layer).addChild(child);
	}

	public void reset()
	{
		resetState();
	}

	// brings the drawing state of the node and its children up to date with their transforms
	public void refresh()
	{
		// Goes top down so each child reads its parent's fresh state, whatever the visibility or
		// activity.
		applyState();
		for (int i = 0; i < children.size(); i++)
		{
			children.get(i).refresh();
		}
	}

	public void release()
	{
		clearActions();
		// The children are detached but not released themselves.
		removeAllChildren();
	}

	public void fitTexture()
	{
		// Re-fits the size to the region and replaces any size set with setSize. Needs a region.
		setElement(getElement());
	}

	// ---- checks for debugging (util.NodeChecker)

	public boolean isAttachedTo(Sprite root)
	{
		for (Sprite node = this; node != null; node = node.parentNode)
		{
			// A node counts as attached to itself.
			if (node == root)
			{
				return true;
			}
		}
		return false;
	}

	public boolean isVisible(com.solbelor.glengine3d.util2.RenderState result)
	{
		for (Sprite node = this; node != null; node = node.parentNode)
		{
			// Reports the name of the first hidden node from this one upward.
			if (!node.visible)
			{
				result.name = node.name;
				return false;
			}
		}
		return true;
	}

	public boolean isColorZero()
	{
		// The node's own alpha only, not the one it inherits.
		return renderState.color.alpha == 0;
	}

	public boolean isMasked()
	{
		// Tests the node's position, not its bounds, against its own clip rect only.
		return clipping && clipWidth > 0
				&& !(x >= clipX && x <= clipX + clipWidth && y >= clipY && y <= clipY + clipHeight);
	}

	// whether a node drawn after the checked one (result.texture) covers its centre
	public boolean isCovered(com.solbelor.glengine3d.util2.RenderState result)
	{
		Sprite top = topmostAt(result.texture.getWorldX(), result.texture.getWorldY(), false);
		// The checked node's own descendants do not count as covering it.
		if (top != null && top != result.texture && !top.isAttachedTo(result.texture))
		{
			result.name = top.name;
			return true;
		}
		return false;
	}

	// the topmost node that takes touches over the centre of the region
	public void hitTest(float left, float top, float right, float bottom,
			com.solbelor.glengine3d.util2.RenderState result)
	{
		// The order of top and bottom does not matter for the centre.
		result.mask = topmostAt((left + right) / 2, (top + bottom) / 2, true);
	}

	private Sprite topmostAt(float px, float py, boolean listening)
	{
		if (!visible)
		{
			return null;
		}
		// Children before the node itself, last first, so the first hit is the topmost.
		for (int i = children.size() - 1; i >= 0; i--)
		{
			Sprite hit = children.get(i).topmostAt(px, py, listening);
			if (hit != null)
			{
				return hit;
			}
		}
		// With listening, only nodes that listen count; otherwise nodes with a region or leaves. A
		// node with no positive width is never returned itself.
		boolean drawn = listening ? listens() : element != null || !isGroup;
		return drawn && width > 0 && containsPoint(px, py) ? this : null;
	}

	// ---- the same members under the other names the game calls them by

	public void setTouchEnabled(boolean touchable) { setTouchable(touchable); }
	public void setInputEnabled(boolean touchable) { setTouchable(touchable); }
	public void setClickable(boolean touchable) { setTouchable(touchable); }
	public void setInterceptTouch(boolean blocking) { setTouchBlocking(blocking); }
	public void setConsumeTouch(boolean blocking) { setTouchBlocking(blocking); }
	public void show() { setVisible(true); }
	public void hide() { setVisible(false); }
	public void enable() { setEnabled(true); }
	public void disable() { setEnabled(false); }

	public void setPlaying(boolean playing) { setActive(playing); }
	/**
	 * These forward to the call they name: setDepth and setRadius set the rotation speed.
	 */
	public void setDepth(float speed) { setRotationSpeed(speed); }
	public void setRadius(float speed) { setRotationSpeed(speed); }
	public void stretch(float scale) { setScale(scale); }
	public void setLayer(float depth) { setZOrder(depth); }
	public void resetAnimation() { resetState(); }
	public void setTouchSize(float width, float height) { setSize(width, height); }
	public void setTexture(TextureRegion region) { setElement(region); }
	public void setImage(TextureRegion region) { setElement(region); }
	public TextureRegion getTexture() { return getElement(); }
	public void addToLayer(Sprite child, int layer) { addChildToLayer(child, layer); }
	/**
	 * These move the node; they do not change the anchor.
	 */
	public void setOrigin(float x, float y) { setPosition(x, y); }
	public void setPivot(float x, float y) { setPosition(x, y); }
	public float getPivotX() { return getX(); }
	public float getOriginX() { return getX(); }
	public void resetLayout() { resetTransform(); }
	public Sprite getLayer(int tag) { return getChildById(tag); }
	public void add(Sprite child) { addChild(child); }
	public void addChildWithTag(Sprite child, int tag) { addChild(child, tag); }
	public void addChildWithId(Sprite child, int tag) { addChild(child, tag); }
	public void addTaggedChild(Sprite child, int tag) { addChild(child, tag); }
	public void putChild(Sprite child, int tag) { addChild(child, tag); }
	public void addChildAt(Sprite child, int index) { insertChild(child, index); }
	public void removeChildWithTag(int tag) { removeChild(tag); }
	public void removeChildById(int tag) { removeChild(tag); }
	/**
	 * Throws on a bad index, unlike getChild.
	 */
	public void removeChildAt(int index) { removeChild(children.get(index)); }
	public void removeAll() { removeAllChildren(); }
	public void clearChildren() { removeAllChildren(); }
	public void clear() { removeAllChildren(); }
	public void removeSelf() { removeFromParent(); }
	public void remove() { removeFromParent(); }
	public Sprite findChildByTag(int tag) { return getChildById(tag); }
	public void attachTo(Sprite parent) { parent.addChild(this); }
	public Component newChild() { return createChild(); }
	public Component createComponent() { return createChild(); }
	/**
	 * Adds a new layer on each call.
	 */
	public Component getChild() { return createChild(); }
	public Component getNode() { return createChild(); }

	public void moveTo(float x, float y) { setPosition(x, y); }
	public void setCenter(float x, float y) { setPosition(x, y); }
	public void moveCenterTo(float x, float y) { setPosition(x, y); }
	public void setCenterPosition(float x, float y) { setPosition(x, y); }
	public void setLocation(float x, float y) { setPosition(x, y); }
	public void setAnchorPosition(float x, float y) { setPosition(x, y); }
	public void placeAt(float x, float y) { setPosition(x, y); }
	public void setLeftTop(float left, float top) { setTopLeft(left, top); }
	public void setLeftTopPosition(float left, float top) { setTopLeft(left, top); }
	public void moveLeftTopTo(float left, float top) { setTopLeft(left, top); }
	public void moveToLeftTop(float left, float top) { setTopLeft(left, top); }
	public void moveByLeftTop(float left, float top) { setTopLeft(left, top); }
	public void setLeftPosition(float left, float top) { setTopLeft(left, top); }
	public void setCorner(float left, float bottom) { setBottomLeft(left, bottom); }
	public void setCornerPosition(float left, float bottom) { setBottomLeft(left, bottom); }
	public void setRightTopPosition(float right, float top) { setTopRight(right, top); }
	public void moveRightTopTo(float right, float top) { setTopRight(right, top); }
	public void moveByRightTop(float right, float top) { setTopRight(right, top); }
	public void setLeftBottom(float left, float bottom) { setBottomLeft(left, bottom); }
	public void moveToLeftBottom(float left, float bottom) { setBottomLeft(left, bottom); }
	public void moveBy(float dx, float dy) { translate(dx, dy); }
	public void move(float dx, float dy) { translate(dx, dy); }
	public float getCenterX() { return getX(); }
	public float getCenterY() { return getY(); }
	public float getPositionX() { return getX(); }
	public float getPositionY() { return getY(); }
	public float getDisplayHeight() { return getHeight(); }

	/**
	 * Keeps the current vertical scale.
	 */
	public void setScaleX(float scaleX) { setScale(scaleX, scaleY); }
	public void setZoom(float scale) { setScale(scale); }
	public void flipHorizontal() { flipX(); }
	public void flipVertical() { flipY(); }
	public void setTint(float r, float g, float b, float a) { setColor(r, g, b, a); }
	/**
	 * Sets texture coordinates, not the clip rect.
	 */
	public void setClip(float u1, float v1, float u2, float v2) { setTexCoords(u1, v1, u2, v2); }
	public void setClipRegion(float u1, float v1, float u2, float v2) { setTexCoords(u1, v1, u2, v2); }
	public void setClipEnabled(boolean clipping) { setClipping(clipping); }

	public void setUpdatable(Updatable updatable) { setListener(updatable); }
	public void setUpdater(Updatable updatable) { setListener(updatable); }
	public void setOnUpdate(Updatable updatable) { setListener(updatable); }
	public void setUpdateListener(Updatable updatable) { setListener(updatable); }
	public void setUpdateCallback(Updatable updatable) { setListener(updatable); }
	public void addUpdater(Updatable updatable) { addUpdatable(updatable); }

	public void setActionListener(Recyclable listener) { setOnActionFinished(listener); }
	public void setOnActionEnd(Recyclable listener) { setOnActionFinished(listener); }
	public void setRecyclable(Recyclable listener) { setOnActionFinished(listener); }
	public void setActionCallback(Recyclable listener) { setOnActionFinished(listener); }
	public void setFinishListener(Recyclable listener) { setOnActionFinished(listener); }
	public void setOnFinish(Recyclable listener) { setOnActionFinished(listener); }
	public void setOnFinished(Recyclable listener) { setOnActionFinished(listener); }
	public void setAnimationEndListener(Recyclable listener) { setOnActionFinished(listener); }
	public void setAnimationListener(Recyclable listener) { setOnActionFinished(listener); }
	public void setRecycleListener(Recyclable listener) { setOnActionFinished(listener); }
	public void setCallback(Recyclable listener) { setOnActionFinished(listener); }
	public void addRecyclable(Recyclable listener) { setOnActionFinished(listener); }
	public void clearAnimations() { clearActions(); }

	public void setOnTouchListener(TouchListener listener) { setTouchListener(listener); }
	public void addTouchListener(TouchListener listener) { setTouchListener(listener); }
	public void setOnClickListener(TouchListener listener) { setTouchListener(listener); }
	public void setOnTouch(TouchListener listener) { setTouchListener(listener); }
	public void addListener(TouchListener listener) { setTouchListener(listener); }
	public void setPressListener(TouchPressListener listener) { setTouchPressListener(listener); }
	public void setOnPressListener(TouchPressListener listener) { setTouchPressListener(listener); }
	public void addTouchPressListener(TouchPressListener listener) { setTouchPressListener(listener); }
	public void setDragListener(TouchDragListener listener) { setTouchDragListener(listener); }
	public void setOnDragListener(TouchDragListener listener) { setTouchDragListener(listener); }
	public void addTouchDragListener(TouchDragListener listener) { setTouchDragListener(listener); }
	public void setTouchFilter(TouchFilter filter) { setRenderer(filter); }
	public void addFilter(TouchFilter filter) { setRenderer(filter); }
}
