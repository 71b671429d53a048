/*
 * Declares a Fragment subclass that adds nothing to the platform Fragment's behaviour.
 */
package com.weldaza.fma.feature.book.appointment.presentation

import androidx.fragment.app.Fragment

class BookAppointmentFragment : Fragment()
