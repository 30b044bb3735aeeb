/*
 * Gives subclasses final equality, hashing and text, all built only from the star flag, the
 * projection kind and the type.
 */
package types;

public abstract class TypeProjectionBase implements TypeProjection {
   @Override
   public final boolean equals(Object other) {
      if(other == this) {
         return true;
      } else if(!(other instanceof TypeProjection)) {
         return false;
      } else {
         TypeProjection that = (TypeProjection)other;
         // The star flag and kind are compared before the type, so the type is compared even for
         // two star projections.
         if(this.isStarProjection() != that.isStarProjection()) {
            return false;
         } else if(this.getProjectionKind() != that.getProjectionKind()) {
            return false;
         } else {
            return this.getType().equals(that.getType());
         }
      }
   }

   @Override
   public final int hashCode() {
      int result = this.getProjectionKind().hashCode();
      // Starts from the kind's hash times 31. A special type then adds 19 regardless of the star
      // flag; otherwise a star adds 17 and a plain projection adds its type's hash.
      return TypeUtils.isSpecialType(this.getType())?result * 31 + 19:result * 31 + (this.isStarProjection()?17:this.getType().hashCode());
   }

   @Override
   public final String toString() {
      // A star prints as *, an invariant projection as its bare type, and any other projection as
      // the kind, a space and the type.
      return this.isStarProjection()?"*":(this.getProjectionKind() == Variance.INVARIANT?this.getType().toString():this.getProjectionKind() + " " + this.getType());
   }
}
