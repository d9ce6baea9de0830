/*
 * Drives one draggable unlock control built from XML: a current path view that follows the finger
 * and target path views it can be dropped on. parseElement must run first; it reads the
 * attributes, creates named x, y, distance and state variables, parses the child views and
 * subscribes to the scale and alpha expressions. Touch callbacks then move the current view,
 * publish its offset through those variables, hit-test it against the targets and set view states.
 * States 0 to 3 cover idle, touched, over a target and hidden. Commands and onValueChanged with a
 * null message reset or hide the whole control.
 */
package com.zk.adengine.lk_unlock;

import android.os.Handler;
import android.os.Looper;

import com.common.decrypt_string;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.SceneEngine;
import com.zk.adengine.lk_sdk.interfaces.StateListener;
import com.zk.adengine.lk_sdk.interfaces.Tickable;
import com.zk.adengine.lk_variable.Variable;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class UnlockElement implements Expression.ExpressionListener, StateListener, Tickable {
	
	protected String name;
	
	protected boolean hit;
	
	protected ArrayList<UnlockView> paths;
	
	protected UnlockView hitPath;
	
	protected float[] stops;
	
	protected UnlockView currentPath;
	
	protected Expression visibleExpression;
	
	protected Expression enabledExpression;
	
	protected Expression scaleExpression;
	
	protected Expression alphaExpression;
	
	protected Variable xVariable;
	
	protected Variable yVariable;
	
	protected Variable distanceVariable;
	
	protected Variable stateVariable;
	
	protected SceneEngine context;
	
	/**
	 * Starts at -1 so that the first setState call, whatever its value, counts as a change.
	 */
	protected int state;

	/**
	 * Bound to the main looper, so delayed work posted here runs on the main thread.
	 */
	protected Handler handler=new Handler(Looper.getMainLooper());
	
	/**
	 * Registers itself with the engine's unlock item list at construction, before any parsing.
	 */
	public UnlockElement(final SceneEngine c) {
		this.context = c;
		paths = new ArrayList<UnlockView>();
		this.state=-1;
		this.context.unlockItems.add(this);
	}

	private void notifyOwner() {
		context.refreshUnlockItems(this);
	}
	
	/**
	 * A value of exactly 1 restores every view to state 0. Any other value hides them all with
	 * state 3. When named, it also writes a paired variable under name plus a suffix.
	 */
	private void applyState(float value) {
		String strSuffix = decrypt_string.decrypt(new int[] { 35874, 12, 84, 75, 81, 75, 64, 75, 78, 75, 86, 91 });
		int newState;
		
		if(value==1f) {
			newState=0;
			// State is set here first, through setState so stateVariable follows; the setState
			// call below then finds no change.
			setState(0);
			currentPath.setState(0);
			for(int i=0;i<paths.size();i++) {
				paths.get(i).setState(0);
			}
			if(name!=null) {
				String strValue = decrypt_string.decrypt(new int[] { 47099, 202 });
				context.setVariableValue(
						name+strSuffix,strValue);
			}
		}
		else {
			// The field is assigned directly, so the later setState(3) finds no change; setState
			// would not publish state 3 anyway.
			newState=3;
			this.state=3;
			currentPath.setState(3);
			for(int i=0;i<paths.size();i++) {
				paths.get(i).setState(3);
			}
			if(name!=null) {
				String strValue = decrypt_string.decrypt(new int[] { 25127, 23 });
				context.setVariableValue(
						name+strSuffix,strValue);
			}			
		}
		
		setState(newState);
	}
	
	/**
	 * Without a name attribute it returns early and leaves all four variables null. Every later
	 * use is therefore guarded by name != null. Existing variables of the same name are reused, so
	 * elements sharing a name share variables.
	 */
	private void initVariables(XmlPullParser parser) {
		String strNameAttribute = decrypt_string.decrypt(new int[] { 3234, 204, 195, 207, 199 });
		name=parser.getAttributeValue(null, strNameAttribute);
		if(name==null)
			return;
		String strXSuffix = decrypt_string.decrypt(new int[] { 63613, 83, 16, 18, 11, 24, 34, 5 });
		String strYSuffix = decrypt_string.decrypt(new int[] { 53415, 137, 202, 200, 209, 194, 248, 222 });
		String strDistanceSuffix = decrypt_string.decrypt(new int[] { 64843, 101, 38, 36, 61, 46, 20, 47, 34,
				56, 63 });
		String strStateSuffix = decrypt_string.decrypt(new int[] { 42942, 144, 205, 202, 223, 202, 219 });
		if ((xVariable = context.variableStore
				.getVariable(name+strXSuffix)) == null) {
			xVariable = new Variable(context,
					name+strXSuffix);
			context.variableStore.addVariable(xVariable);
		}
		if ((yVariable = context.variableStore
				.getVariable(name+strYSuffix)) == null) {
			yVariable = new Variable(context,
					name+strYSuffix);
			context.variableStore.addVariable(yVariable);
		}
		if ((distanceVariable = context.variableStore
				.getVariable(name+strDistanceSuffix)) == null) {
			distanceVariable = new Variable(context,
					name+strDistanceSuffix);
			context.variableStore.addVariable(distanceVariable);
		}

		if ((stateVariable = context.variableStore
				.getVariable(name+strStateSuffix)) == null) {
			stateVariable = new Variable(context,
					name+strStateSuffix);
			context.variableStore.addVariable(stateVariable);
		}
		
	}
	
	/**
	 * Any exception is caught here and printed, so a failing attribute leaves the fields set after
	 * it unassigned.
	 */
	private void parseAttributes(XmlPullParser parser) {
		try {
			initVariables(parser);
			String strVisibleAttr = decrypt_string.decrypt(new int[] { 43698, 208, 221, 199, 220, 209, 215, 251,
					220, 219, 198, 225, 194, 215, 215, 214 });
			visibleExpression = new Expression(context, null, parser.getAttributeValue(null, strVisibleAttr),
					0, null, true);
			
			String strEnabledAttr = decrypt_string.decrypt(new int[] { 3843, 97, 108, 118, 109, 96, 102, 66, 96,
					96, 102, 111, 98, 119, 106, 108, 109 });
			enabledExpression = new Expression(context, null, parser.getAttributeValue(null, strEnabledAttr),
					0, null, true);
			
			String strScaleAttr = decrypt_string.decrypt(new int[] { 7376, 166, 185, 163, 185, 178, 185, 188, 185,
					164, 169 });
			scaleExpression = new Expression(context, null, parser.getAttributeValue(null, strScaleAttr),
					1, null, false);
			String strAlphaName = decrypt_string.decrypt(new int[] { 22394, 27, 22, 13, 27, 3, 9 });
			String strAlphaAttribute = decrypt_string.decrypt(new int[] { 34011, 186, 183, 172, 186, 162, 168 });
			alphaExpression=new Expression(context,strAlphaName,
					parser.getAttributeValue(null, strAlphaAttribute), 
					0,null,false);
			String strStops = decrypt_string.decrypt(new int[] { 47657, 66, 76, 80, 121, 70, 64, 71, 93 });
			String strStopsValue=parser.getAttributeValue(null, strStops);
			// The stops array is allocated before parsing. If an entry fails Float.parseFloat, the
			// remaining entries stay 0; no field is read after this block.
			if(strStopsValue!=null) {
				String strSplit = decrypt_string.decrypt(new int[] { 36421, 105 });
				String[] result=strStopsValue.split(strSplit);
				stops=new float[result.length];
				for(int i=0;i<result.length;i++) {
					stops[i]=Float.parseFloat(result[i]);
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Repeated values are ignored. Only states below 3 are published to stateVariable, and only
	 * when the element has a name.
	 */
	protected void setState(int value) {
		if (state == value)
			return;
		state = value;
		if(name!=null&&state<3) {
			stateVariable.setValue(decrypt_string.decrypt(new int[] { 16473 })
							+ value);
		}
	}

	
	/**
	 * Returns the expression's name field, not its evaluated value.
	 */
	public String resolveValue(Expression expression,String defaultValue){
		if(expression!=null)
			return expression.name;
		else return defaultValue;
	}
	

	/**
	 * After moving the view, each target is tested against the current view's right-bottom corner.
	 * A hit target goes to state 2 and all others to 1. If several contain the corner, hitPath
	 * ends as the last one. The element and current view change state, and the timer restarts,
	 * only on a transition.
	 */
	@Override
	public void onTouchMove(float dx, float dy) {
		updateGesture(dx, dy, false);
		hit=false;
		hitPath=null;
		for(int i=0;i<paths.size();i++) {
			UnlockView view = paths.get(i);
			if(view.containsPoint(currentPath.getRight(),  currentPath
					.getBottom())) {
				hit=true;
				hitPath=view;
				view.setState(2);
			}
			else view.setState(1);
		}
		if(hit) {
			if(currentPath.getState()!=2){
				currentPath.setState(2);
				setState(2);
				context.updateTimer(50);
			}
		}
		else {
			if(currentPath.getState()!=1) {
				currentPath.setState(1);
				setState(1);
			}
		}	
	}

	
	/**
	 * Besides moving and laying out the current view, it publishes the drag offset divided by
	 * context.scale.
	 */
	public void updateGesture(float xPosition, float yPosition, boolean isReverse) {
	
		currentPath.moveTo(xPosition, yPosition,isReverse);
		currentPath.layoutViews();
		
		if(name != null) {
			String strPrefix = decrypt_string.decrypt(new int[] { 28935 });
			xVariable.setValue(	strPrefix
					+ (currentPath.getDeltaX()/context.scale));
			yVariable.setValue(strPrefix
					+ (currentPath.getDeltaY()/context.scale));
			// Example: deltas 30 and 40 with scale 2 give a distance of sqrt(900 + 1600) / 2 = 25.
			distanceVariable.setValue(strPrefix
					+ Math.sqrt((currentPath.getDeltaX() * currentPath
							.getDeltaX())
							+ (currentPath.getDeltaY() * currentPath
									.getDeltaY()))/ context.scale);
		}
	}

	
	@Override
	public void applyAction(String message) {
		
	}

	/**
	 * A null message goes to applyState. Otherwise the owner is refreshed only when the message
	 * equals the alpha expression's name, or the default name when alphaExpression is null.
	 */
	@Override
	public void onValueChanged(String message,float value) {
		if(message==null)
			applyState(value);
		else{
			String strDefaultName= decrypt_string.decrypt(new int[] { 40457, 104, 101, 126, 104, 112, 122 });
			String alpha = resolveValue(alphaExpression, strDefaultName);
			if(alpha.equals(message)) {
				notifyOwner();
			}
		}
	}

	
	/**
	 * Reads this element's attributes, then each current-path or path child through
	 * UnlockView.parseView up to that child's own end tag. It returns true at endTag. It returns
	 * false if a child fails, the document ends or an exception is caught.
	 */
	public boolean parseElement(XmlPullParser parser, String endTag) {
		String strPathTag = decrypt_string.decrypt(new int[] { 6626, 167, 140, 134, 178, 141, 139, 140, 150 });
		String strCurrentPathTag = decrypt_string.decrypt(new int[] { 2943, 44, 11, 30, 13, 11, 47, 16, 22, 17,
				11 });
		// Must come before parser.next(), while the parser still sits on this element's start tag.
		parseAttributes(parser);
		try {
			int eventType = parser.next();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					String tagName = parser.getName();
					if (tagName.equals(strCurrentPathTag)) {
							currentPath = new UnlockView(
									context);
							if (!currentPath.parseView(
									parser, strCurrentPathTag))
								return false;
					} else if (tagName.equals(strPathTag)) {
						UnlockView tempView = new UnlockView(context);
						
						if(!tempView.parseView(parser, strPathTag))
							return false;
						paths.add(tempView);

					}
				} else if (eventType == XmlPullParser.END_TAG) {
					String tagName;
					tagName = parser.getName();
					if (tagName.equals(endTag)) {
						// With exactly one target, the current view takes that target's content.
						if(paths.size()==1) {
							currentPath.content = paths.get(0).content;
						}
						// Listeners are added only after a successful parse, so a failed element
						// never receives onValueChanged.
						scaleExpression.addListener(this);
						alphaExpression.addListener(this);
						return true;
					}
				}
				eventType = parser.next();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return false;
	}

	@Override
	public boolean isHidden() {
		return state==3;
	}
	
	/**
	 * A hidden element never claims a touch.
	 */
	@Override
	public boolean contains(float xPosition, float yPosition) {
		if(state==3)
			return false;
		return currentPath.containsPoint(xPosition, yPosition);
	}

	@Override
	public void onClick() {
		
	}

	
	/**
	 * A cancelled touch flings back exactly like a release that missed every target.
	 */
	@Override
	public void onTouchCancel(float xPosition, float yPosition) {
		currentPath.startFling(
				visibleExpression.getValue(), 
				enabledExpression.getValue(), 
				this, stops);
	}

	@Override
	public void applyState(String message) {
		applyCommand(message);
	}
	
	public boolean isFullyVisible() {
		return alphaExpression.getValue()==1;
	}
	
	/**
	 * Clears the engine's running flag in every case, but resets the views only if the element is
	 * not hidden.
	 */
	public void reset() {
		context.isRunning=false;
		if(state!=3) {
			currentPath.setState(0);
			for(int i=0;i<paths.size();i++) {
				paths.get(i).setState(0);
			}
			setState(0);
		}
	}
	
	/**
	 * A hit launches the target's intent. Otherwise the timer is restarted.
	 */
	@Override
	public void onTouchUp(float xPosition, float yPosition) {
		if(hit) {
			hitPath.launchIntent();
		}
		else context.updateTimer(50);
		// In state 2 the fling is posted 100 ms later with fixed arguments, and the immediate
		// fling below is skipped.
		if(state==2) {
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					currentPath.startFling(-1, 0, UnlockElement.this, stops);
				}
			}, 100);
			return;
		}
		currentPath.startFling(
				visibleExpression.getValue(), 
				enabledExpression.getValue(), 
				this, stops);
	}

	/**
	 * Recognises three messages: one restores state 0, one hides with state 3, and one toggles
	 * between them.
	 */
	@Override
	public void applyCommand(String message) {
		if(message.equals(decrypt_string.decrypt(new int[] { 44273, 133, 131, 132, 148 }))) {
			currentPath.setState(0);
			for(int i=0;i<paths.size();i++) {
				paths.get(i).setState(0);
			}
			if(name!=null) {
				String strSuffix = decrypt_string.decrypt(new int[] { 45215, 177, 233, 246, 236, 246, 253, 246,
						243, 246, 235, 230 });
				context.setVariableValue(
						name+strSuffix,decrypt_string.decrypt(new int[] { 29116, 141 }));
			}
			setState(0);
		}
		else if(message.equals(decrypt_string.decrypt(new int[] { 18748, 90, 93, 80, 79, 89 }))) {
			currentPath.setState(3);
			for(int i=0;i<paths.size();i++) {
				paths.get(i).setState(3);
			}
			if(name!=null) {
				String strSuffix = decrypt_string.decrypt(new int[] { 45215, 177, 233, 246, 236, 246, 253, 246,
						243, 246, 235, 230 });
				String strValue = decrypt_string.decrypt(new int[] { 35533, 253 });
				context.setVariableValue(
						name+strSuffix,strValue);
			}
			setState(3);			
		}
		else if(message.equals(decrypt_string.decrypt(new int[] { 23302, 114, 105, 97, 97, 106, 99 }))) {
				// Toggle: from state 0 it passes 0, which applyState turns into state 3. From any
				// other state it passes 1, which restores state 0.
				onValueChanged(null,state==0?0f:1f);
		}
	}

	@Override
	public void onDoubleClick() {
	}
	
	@Override
	public String getName() {
		return name;
	}
	
	/**
	 * Puts every view and the element into state 1 and records the touch point as the drag origin
	 * before any move arrives.
	 */
	@Override
	public void onTouchDown(float xPosition, float yPosition) {
		currentPath.setState(1);
		for(int i=0;i<paths.size();i++) {
			paths.get(i).setState(1);
		}
		setState(1);
		currentPath.setOffset(xPosition, yPosition);
		context.updateTimer(50);
	}

}
