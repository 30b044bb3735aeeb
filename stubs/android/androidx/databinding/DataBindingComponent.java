/*
 * Stand-in for androidx.databinding.DataBindingComponent, the interface that the data-binding annotation processor
 * generates into each app (no served artifact holds it, and there is no annotation processor here). The app has no
 * instance binding adapters, so the generated interface would have no members, as this one. DataBinderMapperImpl
 * (and the data-binding runtime's DataBinderMapper it extends) name it.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
