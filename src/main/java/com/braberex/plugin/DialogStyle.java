/*
 * Chooses which exit dialog layout createExitDialog inflates; normal uses the base layouts.
 */
package com.braberex.plugin;

public enum DialogStyle
{
	normal,secondStyle,thirdstyle
}
