/*
 * Startup routing states: Initial before anything happens, Ready without a deep link, Loading
 * during deep link registration, and Complete carrying its outcome.
 */
package com.talvalor.ui.routing

import com.talvalor.ui.main.Outcome

//==============================================================================
// region State
//==============================================================================

sealed class RoutingState {
    object Initial : RoutingState()
    object Ready : RoutingState()
    object Loading : RoutingState()
    data class Complete(val result: Outcome) : RoutingState()
}
