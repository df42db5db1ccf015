package com.miravo.datarepo.consts.supporteddevices.model

class TheragunDeviceDetail : SupportedDevice()
