package com.talvalor.data.service

import g3.a_2

class PayloadMapTypeToken : a_2<Map<String, Any>>()
