/*
 * Two outcomes only: the operation either succeeded or failed.
 */
package com.dx.dxloadingbutton.lib

enum class LoadingResult {
  SUCCESSFUL,
  FAILED
}
