/*
 * Abstract RecyclerView adapter base that declares no members of its own.
 */
package com.renbera.sz.baselibs.base

import androidx.recyclerview.widget.RecyclerView

abstract class BaseLoadAdapter<T : RecyclerView.ViewHolder> : RecyclerView.Adapter<RecyclerView.ViewHolder>()
