/*
 * Holds a reference to the text view of one agent list item.
 */
package com.mibevo.engage.viewholders;

import com.mibevo.engage.utils.CustomRegularTextView;

public class AgentHolder {

    public CustomRegularTextView txtAgentItem;
}
