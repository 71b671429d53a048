package com.weldaza.fma.feature.book.classes

import tabs.TabFragment

class BookClassesFragment : TabFragment()
