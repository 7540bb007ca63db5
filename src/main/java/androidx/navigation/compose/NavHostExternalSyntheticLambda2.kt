/*
 * Rebuilds a call to the graph-based NavHost from its captured arguments, taking the composer from
 * p1 and ignoring p2. The captured changed flags are adjusted before each call, and the function
 * itself always returns Unit.
 */
package androidx.navigation.compose

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraph
import androidx.navigation.NavHostController

/** Restarts the graph-based [NavHost] on recomposition; every id runs the same body. */
class NavHostExternalSyntheticLambda2(
    val navController: NavHostController,
    val graph: NavGraph,
    val modifier: Modifier,
    val contentAlignment: Alignment,
    val enterTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition,
    val exitTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition,
    val popEnterTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition,
    val popExitTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition,
    val changed: Int,
    val classId: Int,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (classId) {
            0 -> {
                val composer = p1 as ComposerImpl
                // Sets the lowest bit of the captured flags before passing them through
                // AnchoredGroupPath.updateChangedFlags. For example, changed 6 becomes 7, while 7
                // stays 7.
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(changed or 1)
                NavHost(
                    navController, graph, modifier, contentAlignment, enterTransition, exitTransition,
                    popEnterTransition, popExitTransition, composer, updateChangedFlags
                )
            }
            1 -> {
                val composer = p1 as ComposerImpl
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(changed or 1)
                NavHost(
                    navController, graph, modifier, contentAlignment, enterTransition, exitTransition,
                    popEnterTransition, popExitTransition, composer, updateChangedFlags
                )
            }
            else -> {
                val composer = p1 as ComposerImpl
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(changed or 1)
                NavHost(
                    navController, graph, modifier, contentAlignment, enterTransition, exitTransition,
                    popEnterTransition, popExitTransition, composer, updateChangedFlags
                )
            }
        }
        // NavHost's own return value is never used, so every id returns Unit.
        return Unit
    }
}
