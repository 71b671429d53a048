package com.weldaza.fma.views.fragments

import tabs.TabFragment

class AppointmentTypesFragment : TabFragment()
