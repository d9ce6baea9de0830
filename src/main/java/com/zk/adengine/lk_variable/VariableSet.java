/*
 * Binds a group of variables to a shared list of values. Each variable gets an Expression whose
 * numeric result is used as an index into that list, and the chosen entry becomes the variable's
 * value. parse builds the variables, the per-variable expression strings and the value list from
 * child elements, then creates the index Expressions on the set's closing tag. Value entries can
 * themselves be TextExpressions, and onTextChanged updates the stored text and re-applies every
 * binding.
 */
package com.zk.adengine.lk_variable;

import com.common.decrypt_string;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_expression.Expression.ExpressionListener;
import com.zk.adengine.lk_expression.TextExpression;
import com.zk.adengine.lk_expression.TextExpression.TextCallback;
import com.zk.adengine.lk_sdk.SceneEngine;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class VariableSet implements ExpressionListener, TextCallback {
	private String name;
	/**
	 * variables and names are filled together in parse, so names.get(i) is the index expression
	 * for variables.get(i).
	 */
	private ArrayList<Variable> variables;
	private ArrayList<Expression> bindings;
	/**
	 * Runs parallel to values: a null entry marks a literal value, so an index here is also the
	 * index in values.
	 */
	private ArrayList<TextExpression> expressions;
	private ArrayList<String> values;
	private ArrayList<String> names;
	private SceneEngine context;

	public VariableSet(SceneEngine context) {
		this.context = context;
		this.variables = new ArrayList<Variable>();
		this.names = new ArrayList<String>();
		this.values = new ArrayList<String>();
		this.expressions = new ArrayList<TextExpression>();
		this.bindings = new ArrayList<Expression>();
	}

	@Override
	public void onValueChanged(String name, float value) {
		// Drops the text from the last dot onward and compares the rest with each variable's name.
		// Example: with values a, b and c, a result of 1.9 is cast to index 1 and sets b, while 3
		// or -1 is out of range and sets nothing.
		String variableName = name.substring(0, name.lastIndexOf('.'));
		for (Variable v : this.variables) {
			if (v.getName().equals(variableName)) {
				// An out-of-range result does not break the loop, so a later variable with the
				// same name is still tried.
				if (value >= 0 && (value < this.values.size())) {
					v.setValue(this.values.get((int) value));
					break;
				}
			}
		}
	}

	public boolean parse(XmlPullParser parser) {
		String tag;
		tag = decrypt_string.decrypt(new int[]{16246, 2, 15, 6, 19});
		this.name = parser.getAttributeValue(null, tag);
		try {
			while (true) {
				int eventType = parser.next();
				if (eventType == XmlPullParser.END_DOCUMENT) {
					break;
				}
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					String tagName = decrypt_string
							.decrypt(new int[]{8907, 157, 170, 185});
					if (name.equals(tagName)) {
						tagName = decrypt_string
								.decrypt(new int[]{62620, 242, 253, 241, 249});
						name = parser.getAttributeValue(null, tagName);
						// An existing variable in the engine's store is reused; otherwise a new
						// one is created and added to the store. This lets several sets share one
						// Variable.
						Variable var = this.context.variableStore
								.getVariable(name);
						if (var == null) {
							var = new Variable(this.context, name);
							this.context.variableStore.addVariable(var);
						}
						tagName = decrypt_string.decrypt(
								new int[]{16300, 197, 194, 200, 201, 212});
						// Overwrites the variable's type with this set's name, which affects the
						// variable's isDefaultType.
						var.type = this.name;
						this.variables.add(var);
						this.names
								.add(parser.getAttributeValue(null, tagName));
					} else {
						String itemName = parser.getName();
						tagName = decrypt_string
								.decrypt(new int[]{14673, 24, 37, 52, 60});
						if (itemName.equals(tagName)) {
							tagName = decrypt_string.decrypt(
									new int[]{9719, 129, 150, 155, 130, 146});
							// A missing value attribute gives null, and contains then throws,
							// which ends the parse with false.
							String attributeValue = parser.getAttributeValue(null, tagName);
							tagName = decrypt_string
									.decrypt(new int[]{10903, 215});
							if (attributeValue.contains(tagName)) {
								TextExpression expression = new TextExpression(
										this.context, attributeValue, this);
								// Stores the expression's text at this moment; later changes
								// arrive through onTextChanged.
								this.values.add(expression.getText());
								this.expressions.add(expression);
							} else {
								this.values.add(attributeValue);
								this.expressions.add(null);
							}
						}
					}
					break;
				case XmlPullParser.END_TAG:
					tag = parser.getName();
					tagName = decrypt_string
							.decrypt(new int[]{32895, 41, 30, 13, 62, 13, 13,
									30, 6});
					if (tag.equals(tagName)) {
						// Each binding gets this set as its listener, so its results arrive in
						// onValueChanged.
						for (int i = 0; i < this.variables.size(); i++) {
							Variable var = this.variables.get(i);
							Expression expression = new Expression(this.context,
									var.getName()
											+ decrypt_string.decrypt(new int[]{
													27203, 109, 42, 45, 39, 38,
													59}),
									this.names.get(i), 0.0f, this,
									false);
							this.bindings.add(expression);
						}
						return true;
					}
					break;
				}
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return false;
		} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}
		return false;
	}

	@Override
	public void onTextChanged(String name) {
		int i = 0;
		for (TextExpression exp : this.expressions) {
			if (exp != null) {
				if (exp.getText().equals(name)) {
					this.values.remove(i);
					this.values.add(i, name);
					break;
				}
			}
			i++;
		}

		for (Expression ex : this.bindings) {
			onValueChanged(ex.name, ex.getValue());
		}
	}
}
