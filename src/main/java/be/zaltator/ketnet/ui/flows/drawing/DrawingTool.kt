/*
 * Declares an empty interface; implementing types share no required members.
 */
package be.zaltator.ketnet.ui.flows.drawing

interface DrawingTool
