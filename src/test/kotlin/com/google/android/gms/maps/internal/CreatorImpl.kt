package com.google.android.gms.maps.internal

/** The class play-services-maps loads from the Play services maps module: here the test host's renderer (de.cyverix.app.MapsHost). */
class CreatorImpl : de.cyverix.app.MapsHost.Creator()
