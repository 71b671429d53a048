package com.weldaza.fma.feature.book.appointment.presentation

import tabs.TabFragment

class BookAppointmentFragment : TabFragment()
