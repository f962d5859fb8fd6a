/*
 * Marker interface with no members, used as the presenter's view type bound.
 */
package app.base

interface BaseView
