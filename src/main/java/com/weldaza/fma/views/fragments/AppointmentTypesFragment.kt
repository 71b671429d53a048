/*
 * Declares a bare Fragment subclass with no overrides or state.
 */
package com.weldaza.fma.views.fragments

import androidx.fragment.app.Fragment

class AppointmentTypesFragment : Fragment()
